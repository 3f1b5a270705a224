/*
 * Closes the screen on click by calling finish, without saving anything or setting a result.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class SelectInfoAfterLogin2FinishListener implements View.OnClickListener {

	final SimpleSelectInfoAfterLoginAC2 activity;

	SelectInfoAfterLogin2FinishListener(SimpleSelectInfoAfterLoginAC2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
