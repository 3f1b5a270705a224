/*
 * Formats the date chosen in a picker dialog as zero-padded yyyy-MM-dd, shows it in the start date
 * view, and stores it with the activity's startTime as startDate.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torbelor.seekparttimejob.tool.LogUtils;

class EditJobExpStartDateListener implements DatePickerDialog.OnDateSetListener {

	final EditJobExpAC activity;

	EditJobExpStartDateListener(EditJobExpAC editJobExpActivity) {
		this.activity = editJobExpActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker months run from 0 to 11, so one is added: index 8 becomes "09" and day 3
		// becomes "03". Values of 10 and above stay unpadded.
		int trueMonth = monthOfYear + 1;
		String month = trueMonth + "";
		if (trueMonth < 10) {
			month = "0" + trueMonth;
		}
		String day = dayOfMonth + "";
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		}
		String str = year + "-" + month + "-" + day;
		activity.startDate = str + " " + activity.startTime;
		LogUtils.v("YXD8", activity.startDate);
		activity.startDateTv.setText(str);
	}
}
