/*
 * Closes the address screen on click by calling finish, with no setResult call.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class SelectAddressFinishListener implements View.OnClickListener {

	final SimpleSelectAddressAC activity;

	SelectAddressFinishListener(SimpleSelectAddressAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
