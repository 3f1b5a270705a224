package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class WriteHandler extends BaseHandler {

	final WriteBaseDatasAC activity;
	
	WriteHandler(WriteBaseDatasAC activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		// what 0 is success with "token" and "userInfo"; what 1 shows "resultDec" and falls back
		// to the login screen.
		switch (msg.what) {
		case 0:
			activity.onLoginSuccess((String) map.get("token"), (UserInfo) map.get("userInfo"));
			break;
		case 1:
			// The key is spelled "resultDec", matching the other handlers.
			String resultDesc = (String) map.get("resultDec");
			Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
			activity.gotoLogin();
			break;
		default:
			break;
		}
	}

}
