/*
 * Closes the owning MyReportListAC when its back control is clicked, by calling finish on that
 * activity.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;

/**
 * 功能：反馈列表返回监听
 */
class ReportListBackListener implements View.OnClickListener{
	final MyReportListAC owner;
	
	ReportListBackListener(MyReportListAC record) {
		this.owner = record;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
