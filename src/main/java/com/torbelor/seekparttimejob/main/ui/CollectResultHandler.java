/*
 * Handles the reply to a collect request from JobDetailsAC. Codes 0 and 1 both toast the server's
 * resultDec text. Only code 0 sets isCollected, switches the collect label and icon to the
 * collected form, and raises the application's collectChanged flag.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class CollectResultHandler extends BaseHandler {
    final JobDetailsAC jobDetails;

    CollectResultHandler(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap map = (HashMap) msg.obj;
        switch (msg.what) {
            case 0: // 收藏职位成功
            case 1: // 收藏职位失败
                String resultDec = (String) map.get("resultDec");
                Toast.makeText(this.jobDetails, resultDec, Toast.LENGTH_SHORT).show();
                // 收藏成功
                if (msg.what == 0) {
                    this.jobDetails.isCollected = true;
                    this.jobDetails.collectTv.setText(R.string.already_collect);
                    this.jobDetails.collectTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_job_collect_yes, 0, 0, 0);
                    // The cancel-collect handler raises the same application flag, so a change in
                    // either direction is recorded.
                    this.jobDetails.mApp.collectChanged = true;
                }
                break;
        }
    }
}
