/*
 * Click listener for a confirm dialog button. It dismisses the dialog, then starts
 * PersonalInfoEditAC, passing JobDetailsAC's resumeId under the key resumeId.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalInfoEditAC;

class EditResumeClickListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;
    private final ConfirmDialog dialog;

    EditResumeClickListener(JobDetailsAC jobDetails,
                            ConfirmDialog dialog) {
        this.jobDetails = jobDetails;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.jobDetails, PersonalInfoEditAC.class);
        // The value is read from the activity when the click happens, not when the listener is
        // built.
        intent.putExtra("resumeId", this.jobDetails.resumeId);
        this.jobDetails.startActivity(intent);
    }
}
