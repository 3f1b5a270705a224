/*
 * Item click listener for the option list. It hands the options entry at the clicked position to
 * returnSelection, so list positions must line up with options.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;
import android.widget.AdapterView;

class SimpleSelectItemClickListener implements AdapterView.OnItemClickListener {
	final SimpleSelectInfoAC activity;

	SimpleSelectItemClickListener(SimpleSelectInfoAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.returnSelection(activity.options.get(position));
	}
}
