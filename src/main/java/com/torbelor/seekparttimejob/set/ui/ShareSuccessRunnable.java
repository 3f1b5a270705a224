/*
 * Runs on the UI thread after a share succeeds. It starts ShareSuccessTask with the current user's
 * token and openId, read from the activity's preferences, and gives the task a new
 * ShareResultHandler for the reply.
 */
package com.torbelor.seekparttimejob.set.ui;

import com.torbelor.seekparttimejob.tool.Tools;

class ShareSuccessRunnable implements Runnable {

	final ShareActionListener listener;

	ShareSuccessRunnable(ShareActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		new com.torbelor.seekparttimejob.main.request2.ShareSuccessTask(listener.setAc, new ShareResultHandler(listener.setAc)).execute(Tools.getCurrentUserToken(listener.setAc.mPrefer), Tools.getCurrentUserOpenId(listener.setAc.mPrefer));
	}

}
