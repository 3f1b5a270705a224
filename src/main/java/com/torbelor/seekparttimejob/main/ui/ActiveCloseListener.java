/*
 * Click listener that closes the ActiveAC activity it was built with by calling finish on it when
 * clicked.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class ActiveCloseListener implements View.OnClickListener {
    final ActiveAC activity;

    ActiveCloseListener(ActiveAC activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
