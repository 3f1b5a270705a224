/*
 * Closes the given ConfirmDialog and then finishes the RetrievePwdAC activity on click, so tapping
 * this button also leaves the screen.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class DialogCloseClickListener implements View.OnClickListener {

	final RetrievePwdAC activity;

	private final ConfirmDialog dialog;

	DialogCloseClickListener(RetrievePwdAC activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
