package com.torbelor.seekparttimejob.login.ui;

import com.torbelor.seekparttimejob.login.receiver.SmsCodeListener;

class RegisterSmsCodeListener implements SmsCodeListener{

	final RegisterAC activity;
	
	RegisterSmsCodeListener(RegisterAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onSmsCodeReceived(String code) {
		// Ignore the code if the field is not set up yet.
		if (activity.verifyCodeEdit != null) {
			activity.verifyCodeEdit.setText(code);
		}
	}

}
