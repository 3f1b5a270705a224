/*
 * Click handler for a view: when the view is tapped it passes the owning JobDetailsAC and the
 * stored phone number to Tools.call.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class CallClickListener implements View.OnClickListener {
	
	private final String phoneNumber;
	
	final JobDetailsAC activity;
	
	CallClickListener(JobDetailsAC activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	
	/**
	 * Has no null or format check of its own, so whatever number the constructor received goes to
	 * Tools.call as is.
	 */
	@Override
	public void onClick(View v) {
		// 拨打电话
		Tools.call(activity, phoneNumber);
	}
	
}
