/*
 * BaseHandler for action results on MyJobDetailsAC. Every message toasts its resultDec text, and
 * what 0 additionally calls refreshDetails on the activity.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class ResultToastHandler extends BaseHandler {
	final MyJobDetailsAC activity;
	
	ResultToastHandler(MyJobDetailsAC activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, String> dataMap = (HashMap<String, String>) msg.obj;
		String toastText = dataMap.get("resultDec");
		// The toast is shown before the switch, so it appears for every result code, including
		// those that do not refresh.
		Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
		switch (msg.what) {
		case 0:
			activity.refreshDetails();
			break;
		default:
			break;
		}
	}
}
