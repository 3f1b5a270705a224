/*
 * Click listener that dismisses the ConfirmDialog it was given; ConfirmDialog attaches it to the
 * cancel button of the type 2 update prompt.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.View;

/**
 * 点击版本更新对话框的取消按钮时销毁Dialog
 * 
 *
 */
class UpdateCancelListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	UpdateCancelListener(ConfirmDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
