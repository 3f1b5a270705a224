/*
 * Click listener that closes the given PushWebViewAC by calling finish() on it when its view is
 * tapped.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

/**
 * 返回按钮
 **/
class BackButtonListener implements View.OnClickListener {
    final PushWebViewAC activity;

    BackButtonListener(PushWebViewAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
