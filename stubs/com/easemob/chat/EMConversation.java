// Stand-in for the Easemob chat SDK's EMConversation, written for this project: the messages with one
// user and their unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	synchronized void addMessage(EMMessage message, boolean unread) {
		messages.add(message);
		if (unread) {
			unreadMsgCount++;
		}
	}

	public String getUserName() {
		return userName;
	}

	public EMConversationType getType() {
		// A fixed value: the SDK's conversation reports GroupChat or ChatRoom for those
		// conversations, but this stub always gives Chat.
		return EMConversationType.Chat;
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
