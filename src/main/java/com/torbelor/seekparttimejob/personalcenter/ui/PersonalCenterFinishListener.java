/*
 * Closes the personal center screen when the view it is attached to is clicked; no result is set
 * here.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class PersonalCenterFinishListener implements View.OnClickListener {

    final PersonalCenterMainAC activity;

    PersonalCenterFinishListener(PersonalCenterMainAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
