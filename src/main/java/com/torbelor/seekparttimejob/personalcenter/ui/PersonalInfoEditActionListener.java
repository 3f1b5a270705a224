/*
 * Delegates each click to the edit screen's saveUserInfo; the listener keeps no state of its own.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 保存个人资料
 */
class PersonalInfoEditActionListener implements View.OnClickListener {

    final PersonalInfoEditAC activity;

    PersonalInfoEditActionListener(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveUserInfo();
    }
}
