/*
 * Hides the connection error row in the conversation list; posted to the UI thread after
 * reconnecting.
 */
package com.torbelor.seekparttimejob.contacts;

import android.view.View;

class HideErrorRunnable implements Runnable {
	final ConnectionListener owner;

	HideErrorRunnable(ConnectionListener cl) {
		owner = cl;
	}

	@Override
	public void run() {
		owner.fragment.chatHistoryFragment.errorItem.setVisibility(View.GONE);
	}
}
