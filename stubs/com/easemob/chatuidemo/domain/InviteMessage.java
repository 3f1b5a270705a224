// Stand-in for the Easemob demo's InviteMessage, written for this project: a friend request or answer.
package com.easemob.chatuidemo.domain;

public class InviteMessage {
	public enum InviteMesageStatus {
		BEINVITEED, BEAGREED, BEAPPLYED, AGREED, REFUSED
	}

	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	/**
	 * Without a setter the group id stays null, unlike the demo's settable one.
	 */
	public String getGroupId() {
		return groupId;
	}
}
