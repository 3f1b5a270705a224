package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * Receives the job details for {@link JobDetailsAC}.
 */
class JobDetailsHandler extends BaseHandler {
	
	final JobDetailsAC detailsActivity;
	
	JobDetailsHandler(JobDetailsAC detailsActivity){
		super();
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> resp = (HashMap<String, Object>) msg.obj;
		String resultDec;
		switch (msg.what) {
		// Order matters: jobDetails must be set before initViews reads it. The status request
		// starts only after the details arrive; its reply binds the details and loads the comments.
		case 0:
			detailsActivity.jobDetails = (HashMap) resp
					.get("jobDetailsMap");
			detailsActivity.initViews();
			detailsActivity.initListeners();
			detailsActivity.loadJobStatusData();
			break;
		case 1:
			resultDec = (String) resp.get("resultDec");
			// A missing or empty server message falls back to the local failure text.
			if (TextUtils.isEmpty(resultDec)) {
				resultDec = detailsActivity
						.getString(R.string.toast_get_job_details_failed);
			}
			Toast.makeText(detailsActivity, resultDec,
					Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
}
