/*
 * Passes the item at the tapped position in the activity's items list straight to
 * finishWithSelection, so a single tap makes the choice with no toggle or confirm step.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectInfoItemListener implements AdapterView.OnItemClickListener {

	final SimpleSelectInfoAfterLoginAC activity;

	SelectInfoItemListener(SimpleSelectInfoAfterLoginAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.finishWithSelection(activity.items.get(position));
	}

}
