package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * Handles a pay-password step reply and always toasts resultDec. On what 0 it calls resetInput on
 * the activity; other codes only show the toast.
 */
class ModifyPayPwdStepHandler extends BaseHandler {

	final ModifyPayPwdAC activity;
	
	ModifyPayPwdStepHandler(ModifyPayPwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		
		switch (msg.what) {
		case 0:
			
			// Clears the entry through the activity so the user can type the next step's input.
			activity.resetInput();
			
			break;
		default:
			break;
		}
	}
	
}
