/*
 * BaseHandler, built with false, that receives the process-list result for MyJobDetailsAC. On what
 * 0 with a positive count, it looks up the process views and binds the processDatas map. A zero
 * count instead writes the no-process text into applyContentTv. On what 1 it toasts resultDec.
 * Once handleMessage completes, it dismisses the loading dialog for any code.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class ProcessListHandler extends BaseHandler {
	final MyJobDetailsAC activity;
	
	public ProcessListHandler(MyJobDetailsAC activity) {
		super(false);
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			// count arrives as a string and is parsed, so a payload of "0" takes the else branch.
			if (Integer.parseInt((String) dataMap.get("count")) > 0) {
				activity.findProcessViews();
				activity.doNothing();
				activity.bindProcessStatus(
						(HashMap<String, Object>) dataMap.get("processDatas"));
			} else {
				activity.applyContentTv = (TextView) activity
						.findViewById(R.id.ac_mjd_process_apply_content_tv);
				activity.applyContentTv
						.setText(R.string.sorry_old_version_have_no_process);
			}
			break;
		case 1:
			String toastText = (String) dataMap.get("resultDec");
			Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
			break;
		}
		// Placed after the switch so the dialog closes for the success, failure and unmatched
		// codes alike.
		LoadingDialogManager.getInstance().dismissDialog();
	}
}
