/*
 * Handles the confirm button of a ConfirmDialog on the salary details screen. The dialog is
 * dismissed first, then the activity's confirmSalary is called.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {
	final MySalaryDetailsAC detailsActivity;
	private final ConfirmDialog dialog;
	
	ConfirmClickListener(MySalaryDetailsAC detailsActivity, ConfirmDialog dialog) {
		this.detailsActivity = detailsActivity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		detailsActivity.confirmSalary();
	}

}
