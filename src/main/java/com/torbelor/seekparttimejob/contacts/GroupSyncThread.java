/*
 * Tells the chat SDK, from a new thread, that it may start delivering events.
 */
package com.torbelor.seekparttimejob.contacts;

import com.easemob.applib.controller.HXSDKHelper;

class GroupSyncThread extends Thread {
	final ConnectionListener owner;

	GroupSyncThread(ConnectionListener cl) {
		owner = cl;
	}

	@Override
	public void run() {
		HXSDKHelper.getInstance().notifyForRecevingEvents();
	}
}
