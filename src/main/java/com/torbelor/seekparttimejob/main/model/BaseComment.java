/*
 * Plain data holder for a comment record: an id for the comment, a company name, a creation time,
 * a job id, the message text and a star rating. Subclasses inherit the protected fields and the
 * getter/setter pairs; nothing is validated, so any value, null included, is stored as given.
 */
package com.torbelor.seekparttimejob.main.model;

/**
 * 基础模型
 */
public class BaseComment {

	// 评论id
	protected String commentOpenId;
	// 公司名称
	protected String companyName;
	// 评论时间
	protected long createTime;
	// 求职id
	protected String idFromNet;
	// 评论内容
	protected String message;
	// 星级
	protected int starLevel;

	public String getCommentOpenId() {
		return commentOpenId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getIdFromNet() {
		return idFromNet;
	}

	public String getMessage() {
		return message;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setCommentOpenId(String commentOpenId) {
		this.commentOpenId = commentOpenId;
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

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

}
