/*
 * Click listener that dismisses the ConfirmDialog it was built with; ConfirmDialog attaches it to
 * the cancel button for type 1.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.View;

/**
 * 点击取消按钮时销毁Dialog
 * 
 *
 */
class ConfirmDismissListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	ConfirmDismissListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
