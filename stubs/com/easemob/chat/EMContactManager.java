// Stand-in for the Easemob chat SDK's EMContactManager, written for this project: friend requests and
// contact lists kept by the in-memory chat service in EMChatManager.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	EMContactListener contactListener;
	private List<String> blackList = new ArrayList<String>();

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
		EMChatManager.getInstance().deliverContactEvents();
	}

	public void removeContactListener() {
		contactListener = null;
	}

	/** Sends a friend request; the other user gets onContactInvited when logged in. */
	public void addContact(String toAddUsername, String reason) throws EaseMobException {
		EMChatManager cm = EMChatManager.getInstance();
		String me = cm.requireUser();
		if (toAddUsername == null || toAddUsername.length() == 0 || toAddUsername.equals(me)) {
			throw new EaseMobException("invalid user " + toAddUsername);
		}
		cm.queueContactEvent(toAddUsername, EMChatManager.INVITED, me, reason);
	}

	/** The stand-in blocks no one, so a fetched black list is only kept. */
	public void saveBlackList(List<String> blackList) {
		this.blackList = new ArrayList<String>(blackList);
	}

	/** The current user's contacts. */
	public List<String> getContactUserNames() {
		String me = EMChatManager.getInstance().getCurrentUser();
		return me == null ? new ArrayList<String>() : new ArrayList<String>(EMChatManager.contactsOf(me));
	}
}
