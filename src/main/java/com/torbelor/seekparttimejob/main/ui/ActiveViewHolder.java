/*
 * Caches the picture, end-marker and title views of one ap_active row, together with the owning
 * adapter.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ActiveViewHolder {

	final ActiveListAdapter owner;

	ActiveViewHolder(ActiveListAdapter owner) {
		super();
		this.owner = owner;
	}

	ImageView picView;
	TextView endFlagView;
	TextView titleView;

}
