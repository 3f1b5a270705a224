/*
 * Opens the tapped job's detail screen. The first time a job id is opened, it is added to the read
 * set and persisted through Tools.saveNewReadId, and jobsChanged is set on the activity.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

class JobItemClickListener implements AdapterView.OnItemClickListener {
	final SearchJobAC activity;

	JobItemClickListener(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PartTimeJob job = (PartTimeJob) parent.getItemAtPosition(position);
		if (job != null) {
			if (!activity.alreadyReadJobIds.contains(job.getIdFromNet())) {
				activity.alreadyReadJobIds.add(job.getIdFromNet());
				Tools.saveNewReadId(activity.db, activity.mPrefer, job.getIdFromNet());
				activity.jobsChanged = true;
			}
			activity.openJobDetail(job);
		}
	}
}
