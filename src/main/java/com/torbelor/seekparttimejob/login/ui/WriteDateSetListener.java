package com.torbelor.seekparttimejob.login.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torbelor.seekparttimejob.tool.LogUtils;

class WriteDateSetListener implements DatePickerDialog.OnDateSetListener {

	final WriteBaseDatasAC activity;
	
	WriteDateSetListener(WriteBaseDatasAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based, so add 1; single digits are zero-padded, e.g. 2000, 2,
		// 5 gives "2000-03-05".
		String month = monthOfYear + 1 + "";
		month = monthOfYear + 1 < 10 ? "0" + month : month;
		String day = dayOfMonth + "";
		day = dayOfMonth < 10 ? "0" + dayOfMonth : day;
		String date = year + "-" + month + "-" + day;
		// Stored with a fixed 08:00:00 time, while the text view shows only the date.
		activity.birthday = date + " " + "08:00:00";
		LogUtils.v("YXD8", activity.birthday);
		activity.birthdayText.setText(date);
	}

}
