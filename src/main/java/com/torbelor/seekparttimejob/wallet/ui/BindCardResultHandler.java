/*
 * Handles the reply to the bind-card request and always toasts the server's resultDec text. On
 * what 0 it returns result code 146 to the caller and closes the screen; any other what only shows
 * the toast.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class BindCardResultHandler extends BaseHandler {

	final BindCardAC activity;
	
	BindCardResultHandler(BindCardAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// msg.obj must be a HashMap holding resultDec for every what value, since it is read
		// before the switch.
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		
		switch (msg.what) {
		case 0:
			
			activity.setResult(146);
			
			activity.finish();
			
			break;

		default:
			break;
		}
		
	}
	
}
