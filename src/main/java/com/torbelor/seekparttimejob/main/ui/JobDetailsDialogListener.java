/*
 * Confirm dialog button listener. It dismisses the dialog first, then calls applyForJob on
 * JobDetailsAC with argument 2.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class JobDetailsDialogListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;
    private final ConfirmDialog dialog;

    JobDetailsDialogListener(JobDetailsAC jobDetails, ConfirmDialog dialog) {
        this.jobDetails = jobDetails;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        this.jobDetails.applyForJob(2);
    }
}
