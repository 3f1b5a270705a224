/*
 * Holds the four text views of one salary row, kept as the row's tag by MySalaryAdapter.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.widget.TextView;

class MySalaryViewHolder {
	final MySalaryAdapter adapter;
	TextView jobTitleTv;
	TextView jobKindTv;
	TextView expireTimeTv;
	TextView sumSalaryTv;

	MySalaryViewHolder(MySalaryAdapter adapter) {
		this.adapter = adapter;
	}
}
