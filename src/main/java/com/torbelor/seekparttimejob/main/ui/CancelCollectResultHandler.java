/*
 * Handles the reply to a cancel-collect request from JobDetailsAC. Codes 0 and 1 both toast the
 * server's resultDec text. Only code 0 clears isCollected, switches the collect label and icon
 * back to the uncollected form, and raises the application's collectChanged flag.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class CancelCollectResultHandler extends BaseHandler {
    final JobDetailsAC jobDetails;

    CancelCollectResultHandler(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap map = (HashMap) msg.obj;
        switch (msg.what) {
            case 0:
            case 1:
                String resultDec = (String) map.get("resultDec");
                Toast.makeText(this.jobDetails, resultDec, Toast.LENGTH_SHORT).show();
                if (msg.what == 0) {
                    // The label, icon and flag are changed only on success, so after a failed
                    // cancel the screen still shows the job as collected.
                    this.jobDetails.isCollected = false;
                    this.jobDetails.collectTv.setText(R.string.collect);
                    this.jobDetails.collectTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_job_collect_no, 0, 0, 0);
                    this.jobDetails.mApp.collectChanged = true;
                }
                break;
        }
    }
}
