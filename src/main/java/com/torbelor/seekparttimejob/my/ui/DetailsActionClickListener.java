/*
 * Click handler that asks the salary details screen to load its details again through loadDetails.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class DetailsActionClickListener implements View.OnClickListener {
	final MySalaryDetailsAC detailsActivity;
	
	DetailsActionClickListener(MySalaryDetailsAC detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void onClick(View v) {
		detailsActivity.loadDetails();
	}
}
