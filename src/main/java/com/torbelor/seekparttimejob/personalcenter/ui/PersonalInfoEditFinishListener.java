/*
 * Finishes the personal info edit screen on click and sets no result here.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 退出个人资料编辑界面
 */
class PersonalInfoEditFinishListener implements View.OnClickListener {

    final PersonalInfoEditAC activity;

    PersonalInfoEditFinishListener(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
