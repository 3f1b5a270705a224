package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class CancelCollectResultHandler extends BaseHandler {
    final JobDetailsAC jobDetails;

    CancelCollectResultHandler(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        HashMap localHashMap = (HashMap) paramMessage.obj;
        switch (paramMessage.what) {
            case 0:
            case 1:
                String str = (String) localHashMap.get("resultDec");
                Toast.makeText(this.jobDetails, str, Toast.LENGTH_SHORT).show();
                if (paramMessage.what == 0) {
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
