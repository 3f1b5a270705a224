/*
 * Retries a failed load on ActiveAC: hides the tip text, shows the loading layout, marks the
 * screen initialized, clears the refreshing and loading-more flags and loads from page 0.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class ActiveReloadClickListener implements View.OnClickListener {

	final ActiveAC activity;
	
	ActiveReloadClickListener(ActiveAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadTipText.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.initialized = true;
		activity.refreshing = false;
		activity.loadingMore = false;
		activity.loadPage(0, 9);
	}
}
