/*
 * Caches one school row's name and second text views so bindView can skip findViewById.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.widget.TextView;

class ViewHolder {

	final SchoolInfoAdapter adapter;
	TextView nameView;
	TextView catalogView;

	ViewHolder(SchoolInfoAdapter adapter) {
		this.adapter = adapter;
	}

}
