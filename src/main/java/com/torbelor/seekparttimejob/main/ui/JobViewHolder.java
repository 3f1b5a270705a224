/*
 * Holds the read-status icon and the seven text views of one job row, looked up once when
 * JobListAdapter inflates it, plus the owning adapter.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.widget.ImageView;
import android.widget.TextView;

class JobViewHolder {

	final JobListAdapter owner;

	JobViewHolder(JobListAdapter owner) {
		super();
		this.owner = owner;
	}

	ImageView readStatusIcon;
	TextView titleView;
	TextView countyView;
	TextView descView;
	TextView salaryView;
	TextView salaryUnitView;
	TextView publishTimeView;
	TextView marketingView;

}
