// Stand-in for the Easemob chat SDK's EMChatManager, written for this project: a chat service kept in
// memory for the whole process. Any non-empty user name logs in (one user at a time); each user has
// conversations with unread counts, contacts and pending contact events (friend requests, answers),
// which reach that user's EMContactListener once the app has said it is ready for events. Listener
// calls are posted to the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {
	static final int INVITED = 0, AGREED = 1, REFUSED = 2, ADDED = 3;

	private static final EMChatManager instance = new EMChatManager();
	/** The service's data, by user name. */
	private static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private static final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	private static final Map<String, List<Object[]>> contactEvents = new HashMap<String, List<Object[]>>();

	private String currentUser;
	private boolean appInited;
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.trim().length() == 0) {
			callback.onError(-1, "invalid user name");
			return;
		}
		synchronized (this) {
			currentUser = username;
			appInited = false;
		}
		// The callback runs on the caller's thread before any connection listener hears of the
		// login, whereas the SDK logs in on a background thread and calls back from there.
		callback.onSuccess();
		List<EMConnectionListener> copy;
		synchronized (this) {
			copy = new ArrayList<EMConnectionListener>(connectionListeners);
		}
		for (EMConnectionListener l : copy) {
			postConnected(l);
		}
		if (getUnreadMsgsCount() > 0) {
			fire(EMNotifierEvent.Event.EventOfflineMessage, null);
		}
	}

	public synchronized void logout() {
		currentUser = null;
		appInited = false;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean isConnected() {
		return currentUser != null;
	}

	/** Called once the app has synced its contacts and groups; contact events flow from then on. */
	public void setAppInited() {
		synchronized (this) {
			appInited = true;
		}
		deliverContactEvents();
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		if (listener == null || connectionListeners.contains(listener)) {
			return;
		}
		connectionListeners.add(listener);
		if (currentUser != null) {
			postConnected(listener);
		}
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public synchronized void registerEventListener(EMEventListener listener) {
		registerEventListener(listener, EMNotifierEvent.Event.values());
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	/**
	 * Empty in this stub because conversations live only in memory; the SDK loads them from its
	 * local database here.
	 */
	public void loadAllConversations() {
	}

	public void activityResumed() {
	}

	/** The current user's conversations, by the other user's name. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return currentUser == null ? new Hashtable<String, EMConversation>()
				: new Hashtable<String, EMConversation>(conversationsOf(currentUser));
	}

	public synchronized EMConversation getConversation(String username) {
		if (currentUser == null) {
			return new EMConversation(username);
		}
		return conversationOf(currentUser, username);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		if (currentUser != null) {
			for (EMConversation c : conversationsOf(currentUser).values()) {
				count += c.getUnreadMsgCount();
			}
		}
		return count;
	}

	/** Stores the message with the sender (read) and the receiver (unread). */
	public void sendMessage(EMMessage message) throws EaseMobException {
		synchronized (this) {
			message.from = requireUser();
			conversationOf(currentUser, message.to).addMessage(message, false);
			if (!message.to.equals(currentUser)) {
				conversationOf(message.to, currentUser).addMessage(message, true);
			}
		}
		fire(EMNotifierEvent.Event.EventConversationListChanged, message);
	}

	/** Accepts a friend request: both become contacts and the requester is told. */
	public void acceptInvitation(String username) throws EaseMobException {
		String me = requireUser();
		synchronized (EMChatManager.class) {
			contactsOf(me).add(username);
			contactsOf(username).add(me);
		}
		queueContactEvent(username, AGREED, me, null);
		queueContactEvent(username, ADDED, me, null);
		queueContactEvent(me, ADDED, username, null);
	}

	public void refuseInvitation(String username) throws EaseMobException {
		queueContactEvent(username, REFUSED, requireUser(), null);
	}

	synchronized String requireUser() throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException("not logged in");
		}
		return currentUser;
	}

	static synchronized Set<String> contactsOf(String user) {
		Set<String> set = contacts.get(user);
		if (set == null) {
			set = Collections.synchronizedSet(new LinkedHashSet<String>());
			contacts.put(user, set);
		}
		return set;
	}

	private static synchronized Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new Hashtable<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	private static synchronized EMConversation conversationOf(String user, String other) {
		Hashtable<String, EMConversation> map = conversationsOf(user);
		EMConversation c = map.get(other);
		if (c == null) {
			c = new EMConversation(other);
			map.put(other, c);
		}
		return c;
	}

	void queueContactEvent(String toUser, int kind, String name, String reason) {
		synchronized (EMChatManager.class) {
			List<Object[]> list = contactEvents.get(toUser);
			if (list == null) {
				list = new ArrayList<Object[]>();
				contactEvents.put(toUser, list);
			}
			list.add(new Object[] { kind, name, reason });
		}
		deliverContactEvents();
	}

	/** Hands the current user's pending contact events to the contact listener. */
	void deliverContactEvents() {
		final EMContactListener listener = EMContactManager.getInstance().contactListener;
		final List<Object[]> events;
		synchronized (this) {
			if (currentUser == null || !appInited || listener == null) {
				return;
			}
			synchronized (EMChatManager.class) {
				events = contactEvents.remove(currentUser);
			}
		}
		if (events == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				for (Object[] e : events) {
					String name = (String) e[1];
					switch ((Integer) e[0]) {
					case INVITED:
						listener.onContactInvited(name, (String) e[2]);
						break;
					case AGREED:
						listener.onContactAgreed(name);
						break;
					case REFUSED:
						listener.onContactRefused(name);
						break;
					default:
						listener.onContactAdded(new ArrayList<String>(Collections.singletonList(name)));
						break;
					}
				}
			}
		});
	}

	private void fire(final EMNotifierEvent.Event event, Object data) {
		final EMNotifierEvent e = new EMNotifierEvent(event, data);
		final List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (this) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue().contains(event)) {
					targets.add(entry.getKey());
				}
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				for (EMEventListener l : targets) {
					l.onEvent(e);
				}
			}
		});
	}

	/** Reports the connection a moment later, as a real connection would come after the call. */
	private void postConnected(final EMConnectionListener listener) {
		final String user = currentUser;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (user.equals(getCurrentUser())) {
					listener.onConnected();
				}
			}
		}, 300);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
