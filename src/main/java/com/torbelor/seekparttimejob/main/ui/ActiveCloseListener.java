package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class ActiveCloseListener implements View.OnClickListener {
    final ActiveAC activity;

    ActiveCloseListener(ActiveAC paramActiveAC) {
        this.activity = paramActiveAC;
    }

    public void onClick(View paramView) {
        this.activity.finish();
    }
}
