/*
 * A date-set listener that ignores the chosen date and its three numbers. It only shows the short
 * get-user-info-failed toast on the edit screen and changes no field of the activity.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

    final PersonalInfoEditAC activity;

    BirthdayPickerListener(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        Toast.makeText(activity, R.string.toast_get_user_info_failed, Toast.LENGTH_SHORT).show();
    }
}
