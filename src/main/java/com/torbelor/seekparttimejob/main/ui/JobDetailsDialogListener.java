package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class JobDetailsDialogListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;
    private final ConfirmDialog dialog;

    JobDetailsDialogListener(JobDetailsAC paramJobDetailsAC, ConfirmDialog paramConfirmDialog) {
        this.jobDetails = paramJobDetailsAC;
        this.dialog = paramConfirmDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
        this.jobDetails.applyForJob(2);
    }
}
