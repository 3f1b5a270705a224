/*
 * Handles the reply to the free-time update: on what 0 it stores selectedKeysText locally, closes
 * the loading dialog and returns selectedDisplayText under "selectValueStr"; on what 1 it closes
 * the dialog and toasts the reply's "resultDec" text.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class SelectInfo2AfterLoginResultHandler extends BaseHandler {

	final SimpleSelectInfo2AfterLoginAC activity;

	public SelectInfo2AfterLoginResultHandler(
			SimpleSelectInfo2AfterLoginAC activity, boolean showLoading) {
		super(showLoading);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// The stored value and the returned value are different fields: the keys text is
			// saved, while the display text goes back to the caller.
			activity.updateUserFreeTime(
					activity.selectedKeysText);
			LoadingDialogManager.getInstance().dismissDialog();
			Intent intent = new Intent();
			intent.putExtra("selectValueStr", activity.selectedDisplayText);
			// The result code comes from the activity's resultCode field.
			activity.setResult(activity.resultCode, intent);
			activity.finish();
			break;
		case 1:
			LoadingDialogManager.getInstance().dismissDialog();
			// For what 1, msg.obj must be a HashMap of strings, or the cast throws
			// ClassCastException.
			@SuppressWarnings("unchecked")
			String resultDec = ((HashMap<String, String>) msg.obj)
					.get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
