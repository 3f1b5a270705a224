/*
 * Receives a code pulled from an incoming SMS and writes it into the withdrawal screen's
 * verification-code field.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import com.torbelor.seekparttimejob.login.receiver.SmsCodeListener;

class SmsCodeCallback implements SmsCodeListener {

	final WithdrawBalanceAC activity;
	
	SmsCodeCallback(WithdrawBalanceAC activity) {
		this.activity = activity;
	}

	@Override
	public void onSmsCodeReceived(String code) {
		
		// Skips the write while the field has not been created yet.
		if (activity.verifyCodeEdit != null) {
			activity.verifyCodeEdit.setText(code);
		}
		
	}
	
}
