/*
 * Gates sharing on login. A visitor user gets the register invitation with the login-needed
 * strings, while any other user gets PushWebViewAC's share menu.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

class PushWebViewLoginListener implements View.OnClickListener {

	final PushWebViewAC activity;

	PushWebViewLoginListener(PushWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Tools.isVisitor(activity.mPrefer)) {
			Tools.inviteToRegist(activity, activity.getString(R.string.need_to_login),
					activity.getString(R.string.you_do_not_login_yet));
		} else {
			activity.showShareMenu();
		}
	}
}
