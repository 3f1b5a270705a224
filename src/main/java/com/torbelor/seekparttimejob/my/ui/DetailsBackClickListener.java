/*
 * Click handler that closes the salary details screen by finishing its activity.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener {
	final MySalaryDetailsAC detailsActivity;
	
	DetailsBackClickListener(MySalaryDetailsAC detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void onClick(View v) {
		detailsActivity.finish();
	}
}
