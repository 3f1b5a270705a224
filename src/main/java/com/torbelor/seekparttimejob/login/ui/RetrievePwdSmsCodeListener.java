/*
 * Listener that receives an SMS body and puts it into the retrieval activity's input field.
 */
package com.torbelor.seekparttimejob.login.ui;

import com.torbelor.seekparttimejob.login.receiver.SmsCodeListener;

class RetrievePwdSmsCodeListener implements SmsCodeListener {
	final RetrievePwdAC activity;

	RetrievePwdSmsCodeListener(RetrievePwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void onSmsCodeReceived(String smsBody) {
		// The text is filled in only while the activity is at step 2 and its input field exists;
		// SMS codes received at any other step are ignored.
		if(activity.inputEdit != null && activity.step == 2) {
			activity.inputEdit.setText(smsBody);
		}
	}
}
