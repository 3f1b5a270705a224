/*
 * Reacts to verify-code results during password retrieval. Both what 0 and what 1 toast the map's
 * resultDec, and only what 0 moves the step flow on.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class RetrievePwdVerifyCodeHandler extends BaseHandler {
	final RetrievePwdAC activity;

	RetrievePwdVerifyCodeHandler(RetrievePwdAC activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
		case 1: {
			String result = (String) ((HashMap<String, Object>) msg.obj)
					.get("resultDec");
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
			if(msg.what == 0) {
				// A success at step 3 resets the stored request counter to 0 and logs in, instead
				// of advancing to another step.
				if(activity.step == 3) {
					activity.mPrefer.edit().putInt("get_verify_code_for_retrieve_pwd_count", 0).commit();
					activity.login();
				} else {
					// Only a success at step 1 counts a code request and records its time; for
					// example, a stored count of 2 becomes 3.
					if(activity.step == 1) {
						int count = activity.mPrefer.getInt("get_verify_code_for_retrieve_pwd_count", 0);
						++ count;
						activity.mPrefer.edit()
						.putInt("get_verify_code_for_retrieve_pwd_count", count)
								.putLong("last_get_verify_code_for_retrieve_pwd_time", System.currentTimeMillis())
										.commit();
					}
					// A success at step 1 or 2 moves to the next step with an emptied input field.
					activity.step ++;
					activity.inputEdit.setText("");
					activity.showStep(activity.step);
				}
			}
			break;
		}
		}
	}
}
