/*
 * Finishes the recording screen on click without setting a result, so the caller gets the default
 * canceled result and no video.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 退出视频录制界面的监听
 */
class RecordFinishListener implements View.OnClickListener {

    final RecordAC activity;

    RecordFinishListener(RecordAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
