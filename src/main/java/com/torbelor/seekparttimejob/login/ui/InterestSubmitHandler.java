package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class InterestSubmitHandler extends BaseHandler {

	final ChooseInterestWorksAC activity;
		
		InterestSubmitHandler(ChooseInterestWorksAC activity){
			this.activity = activity;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
			switch (msg.what) {
			case 0:
			case 1:
				String resultDesc = (String) map.get("resultDec");
				// Success ignores resultDesc and logs in; only failure shows it as a toast.
				if (msg.what == 0) {
					activity.login();
					break;
				}
				Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}

}
