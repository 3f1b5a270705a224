// Stand-in for the Easemob demo's UserDao, written for this project: the logged-in chat user's saved
// contacts, kept in memory for the process.
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
	private static final Map<String, Map<String, User>> store = new HashMap<String, Map<String, User>>();

	/**
	 * The context is unused; the demo's DAO opens its SQLite database with it.
	 */
	public UserDao(Context context) {
	}

	private static Map<String, User> mine() {
		String owner = String.valueOf(EMChatManager.getInstance().getCurrentUser());
		Map<String, User> map = store.get(owner);
		if (map == null) {
			map = new LinkedHashMap<String, User>();
			store.put(owner, map);
		}
		return map;
	}

	public void saveContactList(List<User> contactList) {
		synchronized (store) {
			Map<String, User> map = mine();
			map.clear();
			for (User user : contactList) {
				map.put(user.getUsername(), user);
			}
		}
	}

	public void saveContact(User user) {
		synchronized (store) {
			mine().put(user.getUsername(), user);
		}
	}

	public void deleteContact(String username) {
		synchronized (store) {
			mine().remove(username);
		}
	}

	public Map<String, User> getContactList() {
		synchronized (store) {
			return new HashMap<String, User>(mine());
		}
	}
}
