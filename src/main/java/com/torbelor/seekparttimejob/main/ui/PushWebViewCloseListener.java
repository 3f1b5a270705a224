/*
 * Closes PushWebViewAC, calling exitToStartupIfLast first so that check runs while the activity is
 * still alive.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class PushWebViewCloseListener implements View.OnClickListener {

	final PushWebViewAC activity;

	PushWebViewCloseListener(PushWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitToStartupIfLast();
		activity.finish();
	}
}
