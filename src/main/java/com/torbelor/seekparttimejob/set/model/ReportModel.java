/*
 * Holds one report entry as plain strings. It pairs the user's submission (time, content and the
 * type of unit reported) with the reply to it (replier nickname, time and content), and nothing is
 * parsed or checked.
 */
package com.torbelor.seekparttimejob.set.model;

/**
 * 举报问题
 * 
 * 
 */
public class ReportModel {
	private String id;// 主键id
	private String myTime;// 我的举报问题时间
	private String myContent;// 我的举报内容
	private String myReportType;// 我的举报单位类型
	private String beeName;// 回复者的昵称
	private String beeTime;// 回复的时间
	private String beeContent;// 回复的内容

	/**
	 * Every field stays null until a setter fills it.
	 */
	public ReportModel() {
		super();
	}

	/**
	 * All seven arguments are String and follow the field order, with myReportType fourth between
	 * the submission content and the reply fields, so a misordered call still compiles.
	 */
	public ReportModel(String id, String myTime, String myContent, String myReportType, String beeName, String beeTime, String beeContent) {
		super();
		this.id = id;
		this.myTime = myTime;
		this.myContent = myContent;
		this.myReportType = myReportType;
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

	public String getMyReportType() {
		return myReportType;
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

	public void setMyReportType(String myReportType) {
		this.myReportType = myReportType;
	}

	public void setMyTime(String myTime) {
		this.myTime = myTime;
	}

}
