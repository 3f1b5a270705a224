/*
 * Handles a pay-password reply and toasts resultDec for every code. On what 0 it makes the
 * activity reload the wallet info; on what 1 it closes the screen; any other code only shows the
 * toast.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class ModifyPayPwdHandler extends BaseHandler {

	final ModifyPayPwdAC activity;
	
	ModifyPayPwdHandler(ModifyPayPwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		
		switch (msg.what) {
		case 0:
			
			activity.loadWalletInfo();

			break;
		case 1:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
