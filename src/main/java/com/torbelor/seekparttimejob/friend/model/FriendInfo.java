/*
 * Holds one contact's fields as plain strings; the response parsers fill them through setters, and
 * nothing here validates or derives a value.
 */
package com.torbelor.seekparttimejob.friend.model;

public class FriendInfo {
	private String openId;
	private String type;
	private String account;
	private String name;
	private String avatar;

	/**
	 * Among the parsers here, only the user-detail parser fills typeName and marks; the list
	 * parsers fill type, so a FriendInfo built from a list leaves these two null.
	 */
	private String typeName;
	private String marks;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

}
