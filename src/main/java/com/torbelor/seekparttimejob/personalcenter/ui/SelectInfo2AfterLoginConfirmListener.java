/*
 * On confirm, passes the activity's selectedOptions to saveSelection when it holds at least one
 * option, and passes null when the list is null or empty.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class SelectInfo2AfterLoginConfirmListener implements View.OnClickListener {

	final SimpleSelectInfo2AfterLoginAC activity;

	SelectInfo2AfterLoginConfirmListener(
			SimpleSelectInfo2AfterLoginAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.selectedOptions != null
				&& activity.selectedOptions.size() > 0) {
			activity.saveSelection(
					activity.selectedOptions);
		} else {
			activity.saveSelection(null);
		}
	}

}
