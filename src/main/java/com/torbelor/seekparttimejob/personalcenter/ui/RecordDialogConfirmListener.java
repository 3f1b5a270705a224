/*
 * Confirm button of the recording dialog. It dismisses the dialog first, then starts uploadVideo
 * on the recording screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class RecordDialogConfirmListener implements View.OnClickListener {

    final RecordAC activity;

    RecordDialogConfirmListener(RecordAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.uploadVideo();
    }
}
