/*
 * Runnable that hides the school-selection activity's letter hint view by setting it to GONE, so
 * it also leaves the layout.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class HideTipRunnable implements Runnable {
	final SelectSchoolInfoAC activity;

	HideTipRunnable(SelectSchoolInfoAC activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.letterHintView.setVisibility(View.GONE);
	}
}
