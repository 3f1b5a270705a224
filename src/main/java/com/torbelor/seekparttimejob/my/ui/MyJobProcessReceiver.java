/*
 * Broadcast receiver that, on the job-process-changed action, records the intent's jobId in
 * MyJobAC's changedJobIds and refreshes the job adapter.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyJobProcessReceiver extends BroadcastReceiver {
	final MyJobAC activity;
	
	MyJobProcessReceiver(MyJobAC activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("bee_action_notify_my_job_process_changed".equals(intent.getAction())) {
			String id = intent.getStringExtra("jobId");

			// Duplicate ids are ignored, so repeated broadcasts for the same job neither add it
			// twice nor redraw the list.
			if (!activity.changedJobIds.contains(id)) {
				activity.changedJobIds.add(id);
				activity.jobsChanged = true;
				activity.jobAdapter.notifyDataSetChanged();
			}
		}
	}

}
