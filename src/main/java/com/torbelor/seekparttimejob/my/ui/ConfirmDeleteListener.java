/*
 * Click handler that closes the given ConfirmDialog, then calls cancelApply on MyJobDetailsAC with
 * the idFromNet entry of that activity's dataMap, which it reads at click time.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class ConfirmDeleteListener implements View.OnClickListener {
	final MyJobDetailsAC activity;
	private final ConfirmDialog dialog;

	ConfirmDeleteListener(MyJobDetailsAC activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.cancelApply(activity.dataMap.get("idFromNet"));
	}
}
