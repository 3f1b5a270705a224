/*
 * Handles the reply to a job application made from a JobDetailsAC screen. For what codes 0 and 1
 * it shows the server's resultDec text as a toast. On code 0 it also marks the job as applied and
 * sets apply state 1. It then acts on the opType given at construction: 0 dials the recruiter's
 * phone, 1 opens an SMS to that number with a filled-in template, and any other value stops there.
 * Other codes get only the base handler's processing.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class ApplyResultHandler extends BaseHandler {
    private int opType;
    final JobDetailsAC jobDetails;

    public ApplyResultHandler(JobDetailsAC jobDetails, int opType) {
        this.jobDetails = jobDetails;
        this.opType = opType;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the switch. A non-null obj of another type throws
        // ClassCastException even for codes the switch ignores.
        HashMap map = (HashMap) msg.obj;
        switch (msg.what) {
            case 0:
            case 1:
                String resultDec = (String) map.get("resultDec");
                Toast.makeText(this.jobDetails, resultDec, Toast.LENGTH_SHORT).show();
                if (msg.what == 0) {
                    this.jobDetails.hasApplied = true;
                    this.jobDetails.setApplyState(1);
                    String recruitPhone = this.jobDetails.jobDetails.get("recruitPhone");
                    switch (this.opType) {
                        default:
                            return;
                        case 0:
                            Tools.call(this.jobDetails, recruitPhone);
                            return;
                        case 1:
                            // The template arguments are passed in this order: link man, current
                            // user name, company name and advertisement title. All but the user
                            // name are read from the activity's jobDetails map.
                            String smsContent = String.format(
                                    this.jobDetails.getString(R.string.msg_content_apply_by_send_msg),
                                    this.jobDetails.jobDetails.get("linkMan"),
                                    Tools.getCurrentUserName(this.jobDetails.mApp.getDb(),
                                            this.jobDetails.mPrefer),
                                    this.jobDetails.jobDetails.get("companyName"),
                                    this.jobDetails.jobDetails.get("advertisetitle"));
                            Tools.sendMsg(this.jobDetails, recruitPhone, smsContent);
                            return;
                    }
                }
                break;
        }
    }
}
