/*
 * Turns the picked birthday into a zero-padded year-month-day string and shows it. It stores the
 * same date with a fixed time as the changed birthday value for the later save.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.torbelor.seekparttimejob.tool.LogUtils;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PersonalInfoEditAC activity;

    BirthdayDateSetListener(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int Year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so index 2 becomes 3 and then "03"; a day of 7 becomes
        // "07".
        monthOfYear = monthOfYear + 1;
        StringBuilder sb = new StringBuilder();
        String monthStr = "" + monthOfYear;
        if (monthOfYear < 10) {
            monthStr = "0" + monthOfYear;
        }
        String dayStr = "" + dayOfMonth;
        if (dayOfMonth < 10) {
            dayStr = "0" + dayOfMonth;
        }
        sb.append(Year).append("-").append(monthStr).append("-").append(dayStr);
        // The stored value carries a fixed 08:00:00 time, while the label shows only the date
        // part.
        activity.birthdayValue = sb.toString() + " " + "08:00:00";
        LogUtils.v("YXD8", activity.birthdayValue);
        activity.birthdayText.setText(sb.toString());
        activity.birthdayChanged = true;
        // Each pick appends another birthday pair to the parallel changed lists, even if one was
        // already added.
        activity.changedFieldNames.add("birthday");
        activity.changedValues.add(activity.birthdayValue);
    }
}
