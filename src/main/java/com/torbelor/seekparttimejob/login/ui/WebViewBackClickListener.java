/*
 * Back click for the pre-login web page: when fromType is 0 it moves on through goToNextPage, and
 * otherwise it just finishes the activity.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
	final SimpleWebViewBeforeLoginAC activity;

	WebViewBackClickListener(SimpleWebViewBeforeLoginAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fromType == 0) {
			activity.goToNextPage();
		} else {
			activity.finish();
		}
	}
}
