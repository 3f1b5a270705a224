/*
 * Handles the reply to the free-time save: on what 0 it stores selectedKey locally, closes the
 * loading dialog and finishes with result code 136 and selectedValue under "selectValueStr"; on
 * what 1 it closes the dialog and toasts the reply's "resultDec" text.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class ChooseFreetimeResultHandler extends BaseHandler {

	final ChooseFreetimeAc activity;

	public ChooseFreetimeResultHandler(ChooseFreetimeAc activity, boolean showLoading) {
		super(showLoading);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.saveFreeTime(activity.selectedKey);
			LoadingDialogManager.getInstance().dismissDialog();
			Intent intent = new Intent();
			intent.putExtra("selectValueStr", activity.selectedValue);
			activity.setResult(136, intent);
			activity.finish();
			break;
		case 1:
			LoadingDialogManager.getInstance().dismissDialog();
			// For what 1, msg.obj must be a HashMap of strings, or this cast throws
			// ClassCastException.
			@SuppressWarnings("unchecked")
			String resultDec = ((HashMap<String, String>) msg.obj).get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
