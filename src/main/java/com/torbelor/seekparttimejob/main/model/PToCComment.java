/*
 * Comment left by a person for a company, extending the base comment with the commenter's avatar
 * address and nickname, the company id, and the company's reply text and reply time. The
 * company-name accessors override the base ones but read and write the same inherited protected
 * field, so both types see one value.
 */
package com.torbelor.seekparttimejob.main.model;

/**
 * 个人用户对商家用户的评论
 */
public class PToCComment extends BaseComment {

	// 头像地址
	private String avatarUrl;
	// 公司id
	private String companyId;
	// 别名
	private String nickName;
	// 回复内容
	private String replyContent;
	// 回复时间
	private long replyTime;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getCompanyId() {
		return companyId;
	}

	/**
	 * Returns the inherited field directly, giving the same result as the base getter.
	 */
	@Override
	public String getCompanyName() {
		return companyName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	/**
	 * Like createTime, the reply time is kept exactly as set; no unit or zone is applied here.
	 */
	public long getReplyTime() {
		return replyTime;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	@Override
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}

}
