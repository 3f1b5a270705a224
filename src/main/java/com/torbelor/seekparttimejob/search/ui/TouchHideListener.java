/*
 * Calls SearchJobAC.collapseOptions on any touch and returns true, consuming the event so the
 * touched view gets no further handling.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {
	final SearchJobAC activity;

	TouchHideListener(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.collapseOptions();
		return true;
	}

}
