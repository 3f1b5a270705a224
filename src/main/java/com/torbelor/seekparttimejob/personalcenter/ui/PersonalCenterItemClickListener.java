/*
 * A click listener bound to one job experience row. The position fixed at construction is passed
 * to editJobExp, so each row needs its own instance.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class PersonalCenterItemClickListener implements View.OnClickListener {

    final PersonalCenterMainAC activity;
    private final int position;


    PersonalCenterItemClickListener(PersonalCenterMainAC activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.editJobExp(position);
    }
}
