/*
 * Handles the comment submission result. On what 0 it toasts success, sets result code 118 and
 * finishes WriteCommentAC. On what 1 it keeps the screen open and toasts the server's resultDec.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class WriteCommentResultHandler extends BaseHandler {

	final WriteCommentAC activity;
	
	WriteCommentResultHandler(WriteCommentAC activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) data.get("resultDec");
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, R.string.send_suc, Toast.LENGTH_SHORT).show();
			// setResult must be called before finish for the calling activity to receive this
			// code.
			activity.setResult(118);
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
