package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class InterestHandler extends BaseHandler {

	final ChooseInterestWorksAC activity;
	
	InterestHandler(ChooseInterestWorksAC activity){
		this.activity = activity;
	}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
			// Success stores token and user info through saveLoginState; failure shows the server
			// text and returns to login.
			switch (msg.what) {
			case 0:
				activity.saveLoginState((String) map.get("token"),
						(UserInfo) map.get("userInfo"));
				break;
			case 1:
				String resultDesc = (String) map.get("resultDec");
				Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
				activity.gotoLogin();
				break;
			default:
				break;
			}
		}

}
