/*
 * Turns a tap on a job row into MainPageFragment.openJobDetails. The list's header and footer were
 * added without data, so taps on them yield null and are skipped.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.LogUtils;

class JobItemClickListener implements AdapterView.OnItemClickListener {
	
	final MainPageFragment fragment;
	
	JobItemClickListener(MainPageFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.v("YXD11", "mainFM position = " + position);
		PartTimeJob job = (PartTimeJob) parent.getItemAtPosition(position);
		if (job != null) {
			fragment.openJobDetails(job);
		}
	}

}
