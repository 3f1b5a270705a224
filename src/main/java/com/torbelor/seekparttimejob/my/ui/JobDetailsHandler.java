/*
 * BaseHandler subclass that receives the job-details load result for MyJobDetailsAC. On what 0 it
 * stores the payload's jobDetailsMap as the activity's dataMap before calling init, which reads
 * it. On what 1 it shows the server's resultDec text as a toast.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class JobDetailsHandler extends BaseHandler {
	final MyJobDetailsAC activity;

	JobDetailsHandler(MyJobDetailsAC activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			activity.dataMap = (HashMap<String, String>) dataMap
					.get("jobDetailsMap");
			activity.init();
			break;
		case 1:
			String toastText = (String) dataMap.get("resultDec");
			// A null or empty resultDec falls back to the generic load-failure string resource.
			if (TextUtils.isEmpty(toastText)) {
				toastText = activity
						.getString(R.string.toast_get_job_details_failed);
			}
			Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
