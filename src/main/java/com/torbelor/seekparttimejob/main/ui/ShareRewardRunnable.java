/*
 * Runs after a successful share and starts a ShareSuccessTask for the listener's activity. The
 * task gets a ShareHandler for the reply and the current user's token and open id, both read from
 * the activity's mPrefer.
 */
package com.torbelor.seekparttimejob.main.ui;

import com.torbelor.seekparttimejob.main.request2.ShareSuccessTask;
import com.torbelor.seekparttimejob.tool.Tools;

class ShareRewardRunnable implements Runnable {
	
	final ShareResultListener listener;
	
	ShareRewardRunnable(ShareResultListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Token goes first and open id second, in the order this call passes them to execute.
		new ShareSuccessTask(listener.activity, new ShareHandler(listener.activity)).execute(Tools.getCurrentUserToken(listener.activity.mPrefer), Tools.getCurrentUserOpenId(listener.activity.mPrefer));
	}
	
}
