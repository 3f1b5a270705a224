/*
 * Closes the screen on click by calling finish, with no save and no setResult call.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class SelectInfoFinishListener implements View.OnClickListener {

	final SimpleSelectInfoAfterLoginAC activity;

	SelectInfoFinishListener(SimpleSelectInfoAfterLoginAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
