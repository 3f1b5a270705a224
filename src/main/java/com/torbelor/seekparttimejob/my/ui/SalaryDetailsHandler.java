/*
 * Applies the salary details query result to MySalaryDetailsAC. A success with a positive count
 * stores the list and total and calls updateView(0), and a zero count calls updateView(1). An
 * error shows resultDec and calls updateView(2). The shared loading dialog is dismissed at the
 * end.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.model.MySalaryDetails;

import java.util.ArrayList;
import java.util.HashMap;

class SalaryDetailsHandler extends BaseHandler {
	final MySalaryDetailsAC detailsActivity;
	
	public SalaryDetailsHandler(MySalaryDetailsAC detailsActivity) {
		super(false);
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			// count is read as a String and parsed. A null or non-numeric value throws
			// NumberFormatException before the dialog is dismissed.
			int count = Integer.parseInt((String) result.get("count"));
			if(count > 0) {
				detailsActivity.salaryDetailsList = (ArrayList<MySalaryDetails>) result.get("mySalaryDetailsList");
				detailsActivity.totalSalary = (Float) result.get("totalSumSalary");
				detailsActivity.updateView(0);
			} else {
				detailsActivity.updateView(1);
			}
			break;
		case 1:
			String s = (String) result.get("resultDec");
			Toast.makeText(detailsActivity, s, Toast.LENGTH_SHORT).show();
			detailsActivity.updateView(2);
			break;
		default:
			break;
		}
		// Dismissing after the switch covers the success, empty and error paths alike.
		LoadingDialogManager.getInstance().dismissDialog();
	}
}
