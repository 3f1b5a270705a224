/*
 * Forwards clicks on the save view to the job experience activity's save method, and holds no
 * state but that activity.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class EditJobExpSaveListener implements View.OnClickListener {

	final EditJobExpAC activity;

	EditJobExpSaveListener(EditJobExpAC editJobExpActivity) {
		this.activity = editJobExpActivity;
	}

	@Override
	public void onClick(View v) {
		activity.save();
	}
}
