/*
 * Click listener that closes the simple-selection activity by calling its finish method.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class SimpleSelectFinishListener implements View.OnClickListener {
	final SimpleSelectInfoAC activity;

	SimpleSelectFinishListener(SimpleSelectInfoAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
