/*
 * Finishes the motto editing activity it was given whenever the attached view is clicked, and does
 * nothing else.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class EditMottoCloseListener implements View.OnClickListener {

	final EditMottoAC activity;

	EditMottoCloseListener(EditMottoAC editMottoActivity) {
		this.activity = editMottoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
