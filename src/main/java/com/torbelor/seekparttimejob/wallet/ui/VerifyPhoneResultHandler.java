/*
 * Handles the reply to the phone-check code submission and always toasts resultDec. On what 0 it
 * opens ModifyPayPwdAC and closes this screen, so Back does not return here.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class VerifyPhoneResultHandler extends BaseHandler {

	final VerifyPhoneVerifycodeAC activity;
	
	VerifyPhoneResultHandler(VerifyPhoneVerifycodeAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		
		switch (msg.what) {
		case 0:
			
			Intent intent = new Intent(activity, ModifyPayPwdAC.class);
			// The extra "from" = 2 tells ModifyPayPwdAC which entry route started it.
			intent.putExtra("from", 2);
			activity.startActivity(intent);
			activity.finish();
			
			break;

		default:
			break;
		}
		
		
	}
}
