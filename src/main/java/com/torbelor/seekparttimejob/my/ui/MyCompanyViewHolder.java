/*
 * Cached logo, name and time views of one company row, stored as the row's tag by
 * MyCompanyAdapter.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.widget.TextView;

import com.torbelor.seekparttimejob.customview.CircleImageView;

class MyCompanyViewHolder {
	CircleImageView logoIv;
	TextView nameTv;
	TextView timeTv;
	final MyCompanyAdapter adapter;
	
	MyCompanyViewHolder(MyCompanyAdapter adapter){
		this.adapter = adapter;
	}
}
