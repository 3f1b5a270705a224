/*
 * Finishes the job experience editing activity it holds whenever the attached view is clicked,
 * with no other work.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class EditJobExpCloseListener implements View.OnClickListener {

	final EditJobExpAC activity;

	EditJobExpCloseListener(EditJobExpAC editJobExpActivity) {
		this.activity = editJobExpActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
