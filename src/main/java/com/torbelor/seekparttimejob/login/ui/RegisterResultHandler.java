/*
 * Handles the registration result. On what 0 it toasts the server text, passes the account and
 * password to WriteBaseDatasAC in a userInfo bundle and finishes RegisterAC. On what 1 it only
 * toasts.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class RegisterResultHandler extends BaseHandler {

	final RegisterAC activity;

	RegisterResultHandler(RegisterAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The map is read before the switch, so every message, whatever its what value, must carry
		// a map in obj.
		HashMap<String, Object> messageMap = (HashMap<String, Object>) msg.obj;
		String message = (String) messageMap.get("resultDec");
		switch (msg.what) {
		case 0:
			activity.codeRequested = false;
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, WriteBaseDatasAC.class);
			Bundle bundle = new Bundle();
			bundle.putString("account", activity.phoneNumber);
			bundle.putString("pwd", activity.password);
			intent.putExtra("userInfo", bundle);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
