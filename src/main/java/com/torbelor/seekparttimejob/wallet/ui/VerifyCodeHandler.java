/*
 * Handles the reply to a verification-code request on the phone-check screen. Codes 0 and 1 both
 * toast resultDec; any other code is ignored without reading msg.obj.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class VerifyCodeHandler extends BaseHandler {

	final VerifyPhoneVerifycodeAC activity;
	
	VerifyCodeHandler(VerifyPhoneVerifycodeAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
		case 1:
			HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
			String resultDec = (String) map.get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	
}
