/*
 * Runnable that hides the school-info activity's letter hint view when it runs.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class HideTipRunnable implements Runnable {

    final EditSchoolInfoAC activity;

    HideTipRunnable(EditSchoolInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.letterHintTv.setVisibility(View.GONE);
    }
}
