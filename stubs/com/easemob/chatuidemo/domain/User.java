// Stand-in for the Easemob demo's User, written for this project: one entry of the contact list.
package com.easemob.chatuidemo.domain;

/**
 * One contact-list entry. Unlike the demo's User, this stub defines no equals or hashCode, so
 * entries match by identity, not by username.
 */
public class User {
	private String username;
	private String nick;
	private String avatar;
	private String header;
	private int unreadMsgCount;
	private String type;
	private String uOpneid;
	private String detialType;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setuOpneid(String uOpneid) {
		this.uOpneid = uOpneid;
	}

	public void setDetialType(String detialType) {
		this.detialType = detialType;
	}
}
