/*
 * Back-button listener for JobDetailsAC. If the job is not collected it sets result code 137, then
 * calls returnToStartup and finishes the activity.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class JobDetailsBackListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;

    JobDetailsBackListener(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void onClick(View v) {
        if (!this.jobDetails.isCollected)
            this.jobDetails.setResult(137);
        this.jobDetails.returnToStartup();
        this.jobDetails.finish();
    }
}
