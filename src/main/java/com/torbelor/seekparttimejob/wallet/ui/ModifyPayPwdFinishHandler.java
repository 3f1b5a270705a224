/*
 * Handles the final reply of the pay-password change and always toasts the resultDec text. Only
 * what 0 closes ModifyPayPwdAC; other codes leave the screen open so the user can retry.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class ModifyPayPwdFinishHandler extends BaseHandler {

	final ModifyPayPwdAC activity;
	
	ModifyPayPwdFinishHandler(ModifyPayPwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a HashMap with resultDec, because the toast runs before the code is
		// checked.
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		
		switch (msg.what) {
		case 0:
			
			activity.finish();
			
			break;

		default:
			break;
		}
	}
	
}
