/*
 * Click listener that closes the pay-password screen it was built with.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class ModifyPayPwdCloseListener implements View.OnClickListener {

	final ModifyPayPwdAC activity;
	
	ModifyPayPwdCloseListener(ModifyPayPwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	};

}
