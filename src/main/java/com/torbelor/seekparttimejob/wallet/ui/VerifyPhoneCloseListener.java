/*
 * Click listener that closes the phone-verification screen it was built with.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class VerifyPhoneCloseListener implements View.OnClickListener {

	final VerifyPhoneVerifycodeAC activity;
	
	VerifyPhoneCloseListener(VerifyPhoneVerifycodeAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	};

}
