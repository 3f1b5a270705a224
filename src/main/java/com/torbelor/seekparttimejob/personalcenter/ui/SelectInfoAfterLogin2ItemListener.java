/*
 * Forwards a tapped row's position to the activity's onItemSelected, which decides what happens
 * next. No selection state is kept here.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectInfoAfterLogin2ItemListener implements AdapterView.OnItemClickListener {

	final SimpleSelectInfoAfterLoginAC2 activity;

	SelectInfoAfterLogin2ItemListener(SimpleSelectInfoAfterLoginAC2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onItemSelected(position);
	}

}
