// Stand-in for the Easemob demo's InviteMessgeDao, written for this project: the logged-in chat user's
// friend requests and answers, kept in memory for the process.
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InviteMessgeDao {
	private static final Map<String, List<InviteMessage>> store = new HashMap<String, List<InviteMessage>>();

	public InviteMessgeDao(Context context) {
	}

	private static List<InviteMessage> mine() {
		String owner = String.valueOf(EMChatManager.getInstance().getCurrentUser());
		List<InviteMessage> list = store.get(owner);
		if (list == null) {
			list = new ArrayList<InviteMessage>();
			store.put(owner, list);
		}
		return list;
	}

	public Integer saveMessage(InviteMessage message) {
		synchronized (store) {
			mine().add(message);
			// Gives this user's message count, where the demo's DAO gives the new row's id.
			return mine().size();
		}
	}

	public List<InviteMessage> getMessagesList() {
		synchronized (store) {
			return new ArrayList<InviteMessage>(mine());
		}
	}

	public void deleteMessage(String from) {
		synchronized (store) {
			for (Iterator<InviteMessage> it = mine().iterator(); it.hasNext();) {
				if (from.equals(it.next().getFrom())) {
					it.remove();
				}
			}
		}
	}
}
