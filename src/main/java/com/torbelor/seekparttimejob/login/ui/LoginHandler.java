package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class LoginHandler extends BaseHandler {

	final LoginAC activity;
	
	LoginHandler(LoginAC activity){
		this.activity = activity;
	}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
			// Success passes false with token and user info to saveLoginAndEnter; failure only
			// toasts the server text and stays here.
			switch (msg.what) {
			case 0:
				//登录成功
				activity.saveLoginAndEnter(false,(String) map.get("token"), (UserInfo) map.get("userInfo"));
				break;
			case 1:
				String resultDesc = (String) map.get("resultDec");
				Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
}
