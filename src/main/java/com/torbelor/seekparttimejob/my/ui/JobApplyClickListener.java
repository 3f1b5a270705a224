/*
 * Click listener that calls Tools.sign with type 0 for the stored job id. It passes the activity's
 * location helper, preferences and the activity itself, then dismisses the activity's sign picker.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class JobApplyClickListener implements
		android.view.View.OnClickListener {
	final MyJobDetailsAC activity;
	private final String jobId;
	
	JobApplyClickListener(MyJobDetailsAC activity, String jobId) {
		this.activity = activity;
		this.jobId = jobId;
	}
	
	@Override
	public void onClick(View v) {
		Tools.sign(0, jobId, 
				activity.mApp.locationUtils, activity.mPrefer, activity);
		activity.signPicker.dismiss();
	}
	
}
