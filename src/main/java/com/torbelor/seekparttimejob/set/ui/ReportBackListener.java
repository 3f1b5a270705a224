/*
 * Closes the owning ReportAC when its back control is clicked, by calling finish on that activity.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;

/**
 * 功能：反馈返回监听
 */
class ReportBackListener implements View.OnClickListener{
	final ReportAC owner;
	
	ReportBackListener(ReportAC record) {
		this.owner = record;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
