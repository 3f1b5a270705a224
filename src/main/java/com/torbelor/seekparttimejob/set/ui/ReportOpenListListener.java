/*
 * Opens MyReportListAC on click, with an explicit Intent that uses the owning ReportAC as both
 * context and starter.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.content.Intent;
import android.view.View;

/**
 * 功能：反馈列表开关监听
 */
class ReportOpenListListener implements View.OnClickListener{
	
	final ReportAC owner;

	ReportOpenListListener(ReportAC record) {
		this.owner = record;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, MyReportListAC.class);
		owner.startActivity(intent);
	}

}
