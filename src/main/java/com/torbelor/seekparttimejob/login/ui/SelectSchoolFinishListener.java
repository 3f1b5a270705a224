/*
 * Click listener that closes the school-selection activity by calling its finish method.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class SelectSchoolFinishListener implements View.OnClickListener {
	final SelectSchoolInfoAC activity;

	SelectSchoolFinishListener(SelectSchoolInfoAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
