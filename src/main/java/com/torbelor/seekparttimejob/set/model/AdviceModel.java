/*
 * Holds one feedback entry as plain strings. It pairs the user's own submission (time and content)
 * with the reply to it (replier nickname, time and content), and nothing is parsed, checked or
 * derived.
 */
package com.torbelor.seekparttimejob.set.model;

/**
 * 意见反馈
 * 
 * 
 */
public class AdviceModel {
	private String id;// id
	private String myTime;// 我的反馈提交时间
	private String myContent;// 我的反馈内容
	private String beeName;// 回复者的昵称
	private String beeTime;// 回复的时间
	private String beeContent;// 回复的内容

	/**
	 * Leaves every field null, so a caller that fills the object through setters must set each
	 * field it later reads.
	 */
	public AdviceModel() {
		super();
	}

	/**
	 * Arguments follow the field order, submission fields first and reply fields last; all six are
	 * String, so swapped arguments still compile.
	 */
	public AdviceModel(String id, String myTime, String myContent, String beeName, String beeTime, String beeContent) {
		super();
		this.id = id;
		this.myTime = myTime;
		this.myContent = myContent;
		this.beeName = beeName;
		this.beeTime = beeTime;
		this.beeContent = beeContent;
	}

	public String getBeeContent() {
		return beeContent;
	}

	public String getBeeName() {
		return beeName;
	}

	public String getBeeTime() {
		return beeTime;
	}

	public String getId() {
		return id;
	}

	public String getMyContent() {
		return myContent;
	}

	public String getMyTime() {
		return myTime;
	}

	public void setBeeContent(String beeContent) {
		this.beeContent = beeContent;
	}

	public void setBeeName(String beeName) {
		this.beeName = beeName;
	}

	public void setBeeTime(String beeTime) {
		this.beeTime = beeTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMyContent(String myContent) {
		this.myContent = myContent;
	}

	public void setMyTime(String myTime) {
		this.myTime = myTime;
	}
}
