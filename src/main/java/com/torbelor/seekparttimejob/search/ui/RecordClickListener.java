/*
 * Attached to each recent-record chip. A tap searches the chip's text again and saves it, which
 * refreshes that record's createTime.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.View;
import android.widget.TextView;

class RecordClickListener implements View.OnClickListener {
	final SearchV2AC activity;

	RecordClickListener(SearchV2AC searchV2ac) {
		this.activity = searchV2ac;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			activity.startSearch(tv.getText().toString(), true);
		}
	}
}
