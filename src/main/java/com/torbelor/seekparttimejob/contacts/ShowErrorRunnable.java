/*
 * Shows the connection error row in the conversation list with a server or network message, chosen
 * by whether the device has a network.
 */
package com.torbelor.seekparttimejob.contacts;

import android.view.View;

import com.easemob.util.NetUtils;

class ShowErrorRunnable implements Runnable {
	final ConnectionListener owner;
	private final int errorCode;
	private final String serverErrorText;
	private final String networkErrorText;

	ShowErrorRunnable(ConnectionListener cl, int error, String st1, String st2) {
		owner = cl;
		errorCode = error;
		serverErrorText = st1;
		networkErrorText = st2;
	}

	@Override
	public void run() {
		// The codes -1023 and -1014 leave the row unchanged; every other code shows it.
		if (errorCode != -1023 && errorCode != -1014) {
			owner.fragment.chatHistoryFragment.errorItem.setVisibility(View.VISIBLE);
			if (NetUtils.hasNetwork(WeChatMainFragment.mainActivity)) {
				owner.fragment.chatHistoryFragment.errorText.setText(serverErrorText);
			} else {
				owner.fragment.chatHistoryFragment.errorText.setText(networkErrorText);
			}
		}
	}
}
