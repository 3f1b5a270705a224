// Stand-in for the Easemob demo's HXSDKHelper, written for this project: the app-wide chat helper over
// the in-memory chat service (login state, the sync flags of contacts, groups and black list).
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import java.util.ArrayList;
import java.util.List;

public class HXSDKHelper {
	private static HXSDKHelper me;
	protected Context appContext;
	private String hxId;
	private String password;
	private boolean contactsSynced, groupsSynced, blackListSynced;
	private final HXNotifier notifier = new HXNotifier();

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * In this stub it only keeps the application context and always returns true, whereas the
	 * demo's helper also initializes the chat SDK here.
	 */
	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return true;
	}

	public Context getAppContext() {
		return appContext;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getHXId() {
		return hxId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().isConnected();
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		hxId = null;
		password = null;
		contactsSynced = groupsSynced = blackListSynced = false;
		notifier.reset();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * All three fetches call back at once on the caller's thread, not from a background thread as
	 * the demo's helper does.
	 */
	public void asyncFetchContactsFromServer(EMValueCallBack<List<String>> callback) {
		if (!isLogined()) {
			callback.onError(-1, "not logged in");
			return;
		}
		callback.onSuccess(EMContactManager.getInstance().getContactUserNames());
	}

	/** The stand-in keeps no groups, so the fetch succeeds at once. */
	public void asyncFetchGroupsFromServer(EMCallBack callback) {
		if (!isLogined()) {
			callback.onError(-1, "not logged in");
			return;
		}
		callback.onSuccess();
	}

	/** The stand-in keeps no black list, so the fetch gives an empty one. */
	public void asyncFetchBlackListFromServer(EMValueCallBack<List<String>> callback) {
		if (!isLogined()) {
			callback.onError(-1, "not logged in");
			return;
		}
		callback.onSuccess(new ArrayList<String>());
	}

	public boolean isContactsSyncedWithServer() {
		return contactsSynced;
	}

	public boolean isGroupsSyncedWithServer() {
		return groupsSynced;
	}

	public boolean isBlackListSyncedWithServer() {
		return blackListSynced;
	}

	/**
	 * These only set the flag in this stub; the demo's helper also tells its registered sync
	 * listeners.
	 */
	public void notifyContactsSyncListener(boolean success) {
		contactsSynced = success;
	}

	public void noitifyGroupSyncListeners(boolean success) {
		groupsSynced = success;
	}

	public void notifyBlackListSyncListener(boolean success) {
		blackListSynced = success;
	}

	public void notifyForRecevingEvents() {
		EMChatManager.getInstance().setAppInited();
	}
}
