package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class CollectResultHandler extends BaseHandler {
    final JobDetailsAC jobDetails;

    CollectResultHandler(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        HashMap localHashMap = (HashMap) paramMessage.obj;
        switch (paramMessage.what) {
            case 0: // 收藏职位成功
            case 1: // 收藏职位失败
                String str = (String) localHashMap.get("resultDec");
                Toast.makeText(this.jobDetails, str, Toast.LENGTH_SHORT).show();
                // 收藏成功
                if (paramMessage.what == 0) {
                    this.jobDetails.isCollected = true;
                    this.jobDetails.collectTv.setText(R.string.already_collect);
                    this.jobDetails.collectTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_job_collect_yes, 0, 0, 0);
                    this.jobDetails.mApp.collectChanged = true;
                }
                break;
        }
    }
}
