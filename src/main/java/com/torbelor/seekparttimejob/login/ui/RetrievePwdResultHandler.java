/*
 * Handles the result of a password-retrieval request on the handler's looper thread, reading
 * msg.obj as a string-keyed map. What 0 passes the map's token and userInfo to the activity's
 * saveAndEnterMain. What 1 shows the map's resultDec and restarts at the login screen. Other what
 * values do nothing beyond the base handler's processing.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class RetrievePwdResultHandler extends BaseHandler {
	final RetrievePwdAC activity;

	RetrievePwdResultHandler(RetrievePwdAC activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0: {
			activity.saveAndEnterMain(
					(String) dataMap
							.get("token"),
					(UserInfo) dataMap
							.get("userInfo"));
			break;
		}

		case 1: {
			String resultDec = (String) dataMap
					.get("resultDec");
			Toast.makeText(activity, resultDec,
					Toast.LENGTH_SHORT).show();
			Intent i = new Intent(activity, LoginAC.class);
			// NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login
			// screen cannot return to the retrieval flow.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(i);
			break;
		}
		}
	}
}
