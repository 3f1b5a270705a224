/*
 * Click listener that finishes the personal-auth activity, closing the screen on any click.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 关闭本界面
 */
class PersonalAuthCloseListener implements View.OnClickListener {

    final PersonalAuthAC activity;

    PersonalAuthCloseListener(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
