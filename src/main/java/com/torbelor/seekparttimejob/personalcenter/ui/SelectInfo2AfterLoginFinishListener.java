/*
 * Closes the screen on click by calling finish, without saving anything or setting a result.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class SelectInfo2AfterLoginFinishListener implements View.OnClickListener {

	final SimpleSelectInfo2AfterLoginAC activity;

	SelectInfo2AfterLoginFinishListener(SimpleSelectInfo2AfterLoginAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
