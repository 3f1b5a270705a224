/*
 * Closes the personal-signs screen on click by calling finish, with no save and no setResult call.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class ChoosePersonalSignsFinishListener implements View.OnClickListener {

	final ChoosePersonalSignsAC activity;

	ChoosePersonalSignsFinishListener(ChoosePersonalSignsAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
