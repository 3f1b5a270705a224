/*
 * Click listener for reporting a job. Users that Tools.isVisitor reports as visitors get a
 * register prompt with the login-required texts. Everyone else is sent to ReportAC with the job's
 * company name and its idFromNet value.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.set.ui.ReportAC;
import com.torbelor.seekparttimejob.tool.Tools;

class ReportClickListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;

    ReportClickListener(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void onClick(View v) {
        // The visitor check reads the activity's shared preferences at click time, so logging in
        // later changes the outcome without rebuilding the listener.
        if (Tools.isVisitor(this.jobDetails.mPrefer)) {
            Tools.inviteToRegist(this.jobDetails,
                    this.jobDetails.getString(R.string.need_to_login),
                    this.jobDetails.getString(R.string.need_to_login_for_report));
        } else {
            Intent intent = new Intent(this.jobDetails, ReportAC.class);
            intent.putExtra("companyName",
                    this.jobDetails.jobDetails.get("companyName"));
            // The extra key is jobId, but its value comes from the jobDetails map entry idFromNet.
            intent.putExtra("jobId", this.jobDetails.jobDetails.get("idFromNet"));
            this.jobDetails.startActivity(intent);
        }
    }
}
