/*
 * Caches the logo, title, position label, time-range and red-dot views of one MyJobAdapter row,
 * stored as the row's tag.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.customview.CircleImageView;

class MyJobViewHolder {
	CircleImageView logoIv;
	TextView titleTv;
	TextView kindTv;
	TextView expireTimeTv;
	ImageView redPointIv;
	final MyJobAdapter adapter;
	
	MyJobViewHolder(MyJobAdapter adapter){
		this.adapter = adapter;
	}
}
