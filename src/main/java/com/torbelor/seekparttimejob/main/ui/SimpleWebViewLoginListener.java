/*
 * Acts only when SimpleWebViewAC's titleType is -1: a visitor user is invited to register and any
 * other user gets showShare. With any other titleType, a click does nothing.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

class SimpleWebViewLoginListener implements View.OnClickListener {

	final SimpleWebViewAC activity;

	SimpleWebViewLoginListener(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.titleType == -1) {
			if (Tools.isVisitor(activity.mPrefer)) {
				Tools.inviteToRegist(activity, activity.getString(R.string.need_to_login),
						activity.getString(R.string.you_do_not_login_yet));
			} else {
				activity.showShare();
			}
		}
	}
}
