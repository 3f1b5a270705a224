/*
 * On confirm, passes the activity's selectedOptions to finishWithSelection when it holds at least
 * one option, and passes null when the list is null or empty.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class SelectAddressConfirmListener implements View.OnClickListener {

	final SimpleSelectAddressAC activity;

	SelectAddressConfirmListener(SimpleSelectAddressAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.selectedOptions != null
				&& activity.selectedOptions.size() > 0) {
			activity.finishWithSelection(activity.selectedOptions);
		} else {
			activity.finishWithSelection(null);
		}
	}

}
