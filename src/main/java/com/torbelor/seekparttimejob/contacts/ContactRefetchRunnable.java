/*
 * Starts the friend-list request on the UI thread after contacts are added, passing the current
 * user's token and phone and routing the reply to ContactRefreshHandler; the casts require the
 * host activity to be a MainV2AC.
 */
package com.torbelor.seekparttimejob.contacts;

import com.torbelor.seekparttimejob.friend.task.FriendListTask;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.tool.Tools;

class ContactRefetchRunnable implements Runnable {
	final ContactListener listener;

	ContactRefetchRunnable(ContactListener cl) {
		listener = cl;
	}

	@Override
	public void run() {
		new FriendListTask(WeChatMainFragment.mainActivity, new ContactRefreshHandler(listener.fragment))
				.execute(Tools.getCurrentUserToken(((MainV2AC) WeChatMainFragment.mainActivity).getSharedPrefs()),Tools.getCurrentUserPhone(((MainV2AC) WeChatMainFragment.mainActivity).getAppContext().getDb(), ((MainV2AC) WeChatMainFragment.mainActivity).getSharedPrefs()));
	}
}
