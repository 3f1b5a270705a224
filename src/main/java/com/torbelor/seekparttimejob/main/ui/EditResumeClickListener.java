package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalInfoEditAC;

class EditResumeClickListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;
    private final ConfirmDialog dialog;

    EditResumeClickListener(JobDetailsAC paramJobDetailsAC,
                            ConfirmDialog paramConfirmDialog) {
        this.jobDetails = paramJobDetailsAC;
        this.dialog = paramConfirmDialog;
    }

    public void onClick(View paramView) {
        this.dialog.dismiss();
        Intent localIntent = new Intent(this.jobDetails, PersonalInfoEditAC.class);
        localIntent.putExtra("resumeId", this.jobDetails.resumeId);
        this.jobDetails.startActivity(localIntent);
    }
}
