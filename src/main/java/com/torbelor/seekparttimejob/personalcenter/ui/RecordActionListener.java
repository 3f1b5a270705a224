/*
 * Forwards each click to the recording screen's switchCamera and keeps no state of its own.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class RecordActionListener implements View.OnClickListener {

    final RecordAC activity;

    RecordActionListener(RecordAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchCamera();
    }
}
