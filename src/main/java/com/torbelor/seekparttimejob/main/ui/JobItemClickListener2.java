/*
 * Handles taps on the job list by marking the tapped job read the first time and then opening its
 * detail page.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.PartTimeJob;

/**
 * 兼职列表项点击处理
 */
class JobItemClickListener2 implements AdapterView.OnItemClickListener {
	final PartTimeJobFragment fragment;

	JobItemClickListener2(PartTimeJobFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PartTimeJob job = (PartTimeJob) parent.getItemAtPosition(position);
		if (job != null) {
			// Only the first tap on a job records its id in memory and in storage and sets
			// needsRefresh; later taps only open the detail page.
			if (!fragment.readJobIds.contains(job.getIdFromNet())) {
				fragment.readJobIds.add(job.getIdFromNet());
				fragment.markJobRead(job.getIdFromNet());
				fragment.needsRefresh = true;
			}
			fragment.openJobDetail(job);
		}
	}

}
