/*
 * Posted by SimpleWebViewJsBridge.toLoginOnAndroid. When run, it invites a visitor user to
 * register using the login-needed strings, and it does nothing for any other user.
 */
package com.torbelor.seekparttimejob.main.ui;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

class JsBridgeLoginRunnable implements Runnable {

	final SimpleWebViewJsBridge bridge;

	JsBridgeLoginRunnable(SimpleWebViewJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		if (Tools.isVisitor(bridge.activity.mPrefer)) {
			Tools.inviteToRegist(bridge.activity, bridge.activity.getString(R.string.need_to_login),
					bridge.activity.getString(R.string.you_do_not_login_yet));
		}
	}
}
