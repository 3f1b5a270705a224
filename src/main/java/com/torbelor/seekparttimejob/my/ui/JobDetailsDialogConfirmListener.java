/*
 * Confirm-button listener for a ConfirmDialog on MyJobDetailsAC. It dismisses the dialog first,
 * then calls joinApply with the idFromNet value from the activity's dataMap.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class JobDetailsDialogConfirmListener implements android.view.View.OnClickListener {
	final MyJobDetailsAC activity;
	private final ConfirmDialog dialog;
	
	JobDetailsDialogConfirmListener(MyJobDetailsAC activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.joinApply(activity.dataMap.get("idFromNet"));
	}
}
