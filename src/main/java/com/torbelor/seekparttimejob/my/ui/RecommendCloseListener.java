/*
 * Click listener that calls finish on the MyRecommendAC it holds, closing that activity on tap.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class RecommendCloseListener implements android.view.View.OnClickListener {
	final MyRecommendAC activity;
	
	RecommendCloseListener(MyRecommendAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
