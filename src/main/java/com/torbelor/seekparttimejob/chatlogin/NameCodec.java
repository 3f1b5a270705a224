package com.torbelor.seekparttimejob.chatlogin;

/**
 * Maps a phone number (the account) to the user's chat name: the same phone always gives the same
 * name, so the contact list, invitations and chats all key on it.
 */
public class NameCodec {

	/** The trimmed phone in lower case; no phone gives "", which the chat login refuses. */
	public static String encodeName(String phone) {
		return phone == null ? "" : phone.trim().toLowerCase();
	}
}
