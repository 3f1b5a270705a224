/*
 * Caches the views of one salary details row so MySalaryDetailsAdapter need not look them up again
 * when the row is recycled.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MySalaryDetailsViewHolder {
	final MySalaryDetailsAdapter adapter;
	TextView sumSalaryTv;
	TextView sureTimeTv;
	LinearLayout itemContainer;
	View verticalLine;
	
	MySalaryDetailsViewHolder(MySalaryDetailsAdapter adapter) {
		this.adapter = adapter;
	}
}
