/*
 * Updates the UI on the main thread after friends are removed. If the open chat is with a removed
 * user it shows a notice and closes that chat, then it refreshes the unread badge and both the
 * contact and conversation lists.
 */
package com.torbelor.seekparttimejob.contacts;

import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;

import java.util.List;

class ContactRemovedRunnable implements Runnable {
	final ContactListener listener;
	private final List removedUsernames;

	ContactRemovedRunnable(ContactListener cl, List usernames) {
		listener = cl;
		removedUsernames = usernames;
	}

	@Override
	public void run() {
		String st10 = listener.fragment.getResources().getString(R.string.have_you_removed);
		// The activity instance is checked for null first because no chat may be open.
		if (ChatActivity.activityInstance != null&&removedUsernames.contains(ChatActivity.activityInstance.getToChatUsername())) {
			Toast.makeText(WeChatMainFragment.mainActivity,   ChatActivity.activityInstance.getToChatUsername()+st10, Toast.LENGTH_LONG)
					.show();
			ChatActivity.activityInstance.finish();
		}
		MainV2AC.updateChatUnreadPoint();
		// 刷新ui
		listener.fragment.contactlistFragment.refresh();
		listener.fragment.chatHistoryFragment.refresh();
	}
}
