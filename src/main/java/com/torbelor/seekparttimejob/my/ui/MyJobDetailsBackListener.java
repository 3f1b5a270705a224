/*
 * Back-button listener for MyJobDetailsAC that calls returnToStartup and then finish on the
 * activity it was given.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class MyJobDetailsBackListener implements View.OnClickListener {
	final MyJobDetailsAC activity;
	
	MyJobDetailsBackListener(MyJobDetailsAC activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnToStartup();
		activity.finish();
	}
}
