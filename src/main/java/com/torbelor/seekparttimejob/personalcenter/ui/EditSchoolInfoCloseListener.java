/*
 * Click listener that finishes the school-info editing activity, closing that screen on any click.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class EditSchoolInfoCloseListener implements View.OnClickListener {

    final EditSchoolInfoAC activity;

    EditSchoolInfoCloseListener(EditSchoolInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
