// Stand-in for the Easemob chat SDK's EMMessage, written for this project: a text message.
package com.easemob.chat;

public class EMMessage {
	String from;
	final String to;
	final String text;
	long msgTime = System.currentTimeMillis();

	private EMMessage(String text, String to) {
		this.text = text;
		this.to = to;
	}

	public static EMMessage createTxtSendMessage(String text, String to) {
		return new EMMessage(text, to);
	}

	public String getFrom() {
		return from;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
