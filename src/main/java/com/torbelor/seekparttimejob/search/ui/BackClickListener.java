/*
 * Closes SearchJobAC from its back button; when fromType is 1 it first sets result code 126, which
 * SearchV2AC.onActivityResult checks.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SearchJobAC activity;

	BackClickListener(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void onClick(View v) {
		if (activity.fromType == 1) {
			activity.setResult(126);
		}
		activity.finish();

	}
}
