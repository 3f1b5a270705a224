/*
 * Item click listener for the school list. It returns the schoolInfos entry at the clicked
 * position through returnSchoolResult, so the list's rows must be in the same order as
 * schoolInfos.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final SelectSchoolInfoAC activity;

	SchoolItemClickListener(SelectSchoolInfoAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.returnSchoolResult(activity.schoolInfos.get(position));
	}
}
