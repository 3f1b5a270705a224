/*
 * Close listener for MyJobAC: it calls saveChangedJobs first and then finish, so changes are saved
 * before the screen closes.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class MyJobCloseListener implements View.OnClickListener {
	final MyJobAC activity;
	
	MyJobCloseListener(MyJobAC activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveChangedJobs();
		activity.finish();
	}
}
