/*
 * Runs on the UI thread after a completed share. It starts a ShareSuccessTask with the current
 * user's token and openid, and routes the task's result to a new PushShareResultHandler.
 */
package com.torbelor.seekparttimejob.main.ui;

import com.torbelor.seekparttimejob.main.request2.ShareSuccessTask;
import com.torbelor.seekparttimejob.tool.Tools;

class PushShareReportRunnable implements Runnable {

	final PushShareActionListener listener;

	PushShareReportRunnable(PushShareActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		new ShareSuccessTask(listener.activity, new PushShareResultHandler(
				listener.activity)).execute(Tools.getCurrentUserToken(listener.activity.mPrefer),
				Tools.getCurrentUserOpenId(listener.activity.mPrefer));
	}
}
