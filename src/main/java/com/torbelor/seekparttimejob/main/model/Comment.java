/*
 * Holds one comment about a part-time company as a plain mutable record of the company, the
 * commenter and the rating. Each getter returns its field unchanged, and each setter overwrites it
 * without checks, so a null message or any int star level is stored as given. No constructor is
 * declared, so every field starts as null or zero until it is set.
 */
package com.torbelor.seekparttimejob.main.model;

public class Comment {

	/** 兼职商家id. */
	private String companyId;
	/** 兼职商家名称. */
	private String companyName;
	/** 评论日期. */
	private long createTime;
	/** 来源id. */
	private String idFromNet;
	/** 评论内容. */
	private String message;
	/** 评论人名称. */
	private String nickName;
	/** 评论人头像url. */
	private String avatarUrl;
	/** 评论者openId. */
	private String commentOpenId;
	/** 评星等级.*/
	private int starLevel;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getCommentOpenId() {
		return commentOpenId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	/**
	 * createTime is returned as the raw long it was set to, with no unit conversion here.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public String getIdFromNet() {
		return idFromNet;
	}

	public String getMessage() {
		return message;
	}

	public String getNickName() {
		return nickName;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCommentOpenId(String commentOpenId) {
		this.commentOpenId = commentOpenId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setIdFromNet(String idFromNet) {
		this.idFromNet = idFromNet;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}
}
