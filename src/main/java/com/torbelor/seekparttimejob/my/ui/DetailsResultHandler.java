/*
 * Receives the result of a salary confirmation and shows its resultDec text as a toast for every
 * outcome, success or not.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class DetailsResultHandler extends BaseHandler {
	final MySalaryDetailsAC detailsActivity;

	DetailsResultHandler(MySalaryDetailsAC detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) result.get("resultDec");
		Toast.makeText(detailsActivity, resultDec, Toast.LENGTH_SHORT).show();
		switch (msg.what) {
		// On success (what 0), sureStatus becomes 1 and the bottom-right button shows the
		// already-confirmed label. The button also turns the unclickable colour, stops taking
		// clicks, and result code 151 is set for the caller.
		case 0:
			detailsActivity.sureStatus = 1;
			detailsActivity.bottomRightView.setText(R.string.my_salary_tab_already_sure);
			detailsActivity.bottomRightView.setBackgroundColor(detailsActivity.getResources().getColor(R.color.apply_unclickable));
			detailsActivity.bottomRightView.setClickable(false);
			detailsActivity.setResult(151);
			break;
		default:
			break;
		}
	}
}
