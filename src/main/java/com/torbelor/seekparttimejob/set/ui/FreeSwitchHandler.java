/*
 * Receives the reply to a request that changes the free-status switch on SetAC. On code 0 it
 * commits the requested value to the activity, stores it locally and sets it as the activity
 * result. On code 1 it calls syncRadarSwitch and toasts the server's text. Both paths close the
 * shared loading dialog.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class FreeSwitchHandler extends BaseHandler {

	final SetAC setAc;
	/**
	 * This is the value the caller asked for; it reaches setAc.freeStatus only when the reply is
	 * code 0.
	 */
	private String isFree;

	public FreeSwitchHandler(SetAC setAc, String isFree) {
		this.setAc = setAc;
		this.isFree = isFree;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			setAc.freeStatus = isFree;

			setAc.updateLocalFreeStatus(setAc.freeStatus);
			Intent resultIntent = new Intent();
			resultIntent.putExtra("isFree", setAc.freeStatus);
			// Result code 159 with the "isFree" extra lets the activity that started SetAC read
			// the new status when SetAC finishes.
			setAc.setResult(159, resultIntent);

			LoadingDialogManager.getInstance().dismissDialog();
			break;
		case 1:
			LoadingDialogManager.getInstance().dismissDialog();

			setAc.syncRadarSwitch();

			// On failure msg.obj must be the task's map, whose "resultDec" entry holds the text to
			// show.
			HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
			String resultDec = (String) data.get("resultDec");
			Toast.makeText(setAc, resultDec, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
