/*
 * Click listener that finishes the bind-card screen it was built with, without setting a result.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class BindCardCloseListener implements View.OnClickListener {

	final BindCardAC activity;
	
	BindCardCloseListener(BindCardAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	};

}
