/*
 * Runs on the UI thread after the SDK contact fetch succeeds and starts the app's own friend-list
 * request with the current user's token and phone; ContactFetchHandler turns the reply into the
 * stored contact map.
 */
package com.torbelor.seekparttimejob.contacts;

import com.torbelor.seekparttimejob.friend.task.FriendListTask;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.tool.Tools;

class ContactSyncTask implements Runnable {
	final ContactSyncCallback syncCallback;

	ContactSyncTask(ContactSyncCallback cb) {
		this.syncCallback = cb;
	}

	@Override
	public void run() {
		// 从服务器获取好友信息
		new FriendListTask(WeChatMainFragment.mainActivity, new ContactFetchHandler())
				.execute(Tools.getCurrentUserToken(((MainV2AC) WeChatMainFragment.mainActivity).getSharedPrefs()),Tools.getCurrentUserPhone(((MainV2AC) WeChatMainFragment.mainActivity).getAppContext().getDb(), ((MainV2AC) WeChatMainFragment.mainActivity).getSharedPrefs()));
	}
}
