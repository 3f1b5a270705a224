/*
 * A click listener that finishes ContactMenListAC, whichever view triggered it.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class ContactMenFinishListener implements View.OnClickListener {

	final ContactMenListAC activity;

	ContactMenFinishListener(ContactMenListAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
