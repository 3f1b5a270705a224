/*
 * Refreshes the unread badge and also the conversation list, but the list only when its tab is
 * showing and its fragment exists.
 */
package com.torbelor.seekparttimejob.contacts;

import com.torbelor.seekparttimejob.main.ui.MainV2AC;

class RefreshRunnable implements Runnable {
	final WeChatMainFragment fragment;

	RefreshRunnable(WeChatMainFragment f) {
		this.fragment = f;
	}

	@Override
	public void run() {
		/* 刷新聊天列表  红点*/
		MainV2AC.updateChatUnreadPoint();

		if (fragment.currentTab == 0) {
			if (fragment.chatHistoryFragment != null) {
				fragment.chatHistoryFragment.refresh();
			}
		}
	}
}
