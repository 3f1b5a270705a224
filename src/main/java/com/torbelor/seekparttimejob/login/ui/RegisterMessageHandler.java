/*
 * Shows the resultDec text from the message map as a short toast on the RegisterAC screen for
 * messages whose what is 0 or 1.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class RegisterMessageHandler extends BaseHandler {
	
	final RegisterAC activity;

	RegisterMessageHandler(RegisterAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
		case 1:
			// msg.obj must be a map carrying resultDec; other what values skip the cast entirely.
			HashMap<String, Object> messageMap = (HashMap<String, Object>) msg.obj;
			String message = (String) messageMap.get("resultDec");
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
