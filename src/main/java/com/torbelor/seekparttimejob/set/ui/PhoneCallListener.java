/*
 * Click listener that starts a phone call to the number fixed at construction, passing the report
 * activity to Tools.call as the Context.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class PhoneCallListener implements View.OnClickListener {

	final ReportAC reportAc;
	private final String phoneNumber;

	PhoneCallListener(ReportAC reportAc, String phoneNumber) {
		this.reportAc = reportAc;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		Tools.call(reportAc, phoneNumber);
	}

}
