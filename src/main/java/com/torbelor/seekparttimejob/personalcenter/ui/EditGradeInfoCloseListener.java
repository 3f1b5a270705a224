/*
 * Finishes the grade info editing activity it was given whenever its view is clicked, and keeps no
 * other state.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class EditGradeInfoCloseListener implements View.OnClickListener {

	final EditGradeInfoAC activity;

	EditGradeInfoCloseListener(EditGradeInfoAC editGradeInfoActivity) {
		this.activity = editGradeInfoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
