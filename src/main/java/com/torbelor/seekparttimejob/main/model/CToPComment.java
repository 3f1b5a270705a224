/*
 * Carries a comment written by a company user about a person, adding the company id, the job id
 * and the commented user's name to the fields inherited from BaseComment.
 */
package com.torbelor.seekparttimejob.main.model;

/**
 * 商家用户对个人用户的评论
 */
public class CToPComment extends BaseComment {
	// 公司id
	private String companyId;
	// 兼职id
	private String jobId;
	// 被评论的用户名
	private String userName;

	public String getCompanyId() {
		return companyId;
	}
	public String getJobId() {
		return jobId;
	}
	public String getUserName() {
		return userName;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
