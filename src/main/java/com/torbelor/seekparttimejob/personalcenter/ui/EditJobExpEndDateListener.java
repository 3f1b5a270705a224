/*
 * Turns the date picked in a dialog into a zero-padded yyyy-MM-dd string, shows it in the end date
 * view, and stores it with the activity's endTime as endDate.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torbelor.seekparttimejob.tool.LogUtils;

class EditJobExpEndDateListener implements DatePickerDialog.OnDateSetListener {

	final EditJobExpAC activity;

	EditJobExpEndDateListener(EditJobExpAC editResumeActivity) {
		this.activity = editResumeActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Picker months are zero-based, so monthOfYear 0 becomes "01", and day 5 becomes "05".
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
		// endTime follows a space, so when it holds the time part the value fits the yyyy-MM-dd
		// HH:mm:ss pattern that EditJobExpResultHandler parses.
		activity.endDate = str + " " + activity.endTime;
		LogUtils.v("YXD8", str);
		activity.endDateTv.setText(str);
	}
}
