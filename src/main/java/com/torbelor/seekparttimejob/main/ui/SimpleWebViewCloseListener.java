/*
 * Finishes SimpleWebViewAC directly when clicked. Unlike the push page, it calls no
 * exitToStartupIfLast first.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class SimpleWebViewCloseListener implements View.OnClickListener {

	final SimpleWebViewAC activity;
	
	SimpleWebViewCloseListener(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
