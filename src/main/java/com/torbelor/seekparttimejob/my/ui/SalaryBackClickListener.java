package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class SalaryBackClickListener implements View.OnClickListener {
	final MySalaryAC salaryActivity;

	SalaryBackClickListener(MySalaryAC salaryActivity) {
		this.salaryActivity = salaryActivity;
	}

	@Override
	public void onClick(View v) {
		 // unconfirmedAmount holds the pending amount parsed by SalarySummaryHandler. Any value above
		 // zero is recorded as unconfirmed salary.
		 salaryActivity.mApp.hasNewSalaryConfirm=salaryActivity.unconfirmedAmount>0?true:false;
		 salaryActivity.finish();
	}

}
