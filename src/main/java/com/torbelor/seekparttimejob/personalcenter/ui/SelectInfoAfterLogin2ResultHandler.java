/*
 * Handles the reply to the user-info update: on what 0 it stores selectedValue locally, closes the
 * loading dialog and returns displayValue under "selectItem"; on what 1 it closes the dialog and
 * toasts the reply's "resultDec" text.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class SelectInfoAfterLogin2ResultHandler extends BaseHandler {

	final SimpleSelectInfoAfterLoginAC2 activity;

	public SelectInfoAfterLogin2ResultHandler(
			SimpleSelectInfoAfterLoginAC2 activity, boolean showLoading) {
		super(showLoading);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.updateUserInfo(
					activity.selectedValue);
			LoadingDialogManager.getInstance().dismissDialog();
			Intent intent = new Intent();
			intent.putExtra("selectItem", activity.displayValue);
			// The result code handed back is the activity's requestCode field.
			activity.setResult(activity.requestCode, intent);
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
