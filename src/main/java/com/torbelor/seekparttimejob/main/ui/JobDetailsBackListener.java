package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class JobDetailsBackListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;

    JobDetailsBackListener(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    public void onClick(View paramView) {
        if (!this.jobDetails.isCollected)
            this.jobDetails.setResult(137);
        this.jobDetails.returnToStartup();
        this.jobDetails.finish();
    }
}
