/*
 * Runs when the user confirms a delete: it closes the dialog, then asks the wallet activity to
 * delete the card at the position captured when the dialog was built, and logs that position.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.tool.LogUtils;

/**
 * 点击确认删除后，关闭弹出框，出发删除的方法
 */
class DeleteConfirmListener implements View.OnClickListener {
	private final int position;
	private final ConfirmDialog dialog;
	final DeleteCardHandler parentHandler;
	DeleteConfirmListener(DeleteCardHandler parentHandler, final ConfirmDialog dialog, final int position) {
		this.parentHandler = parentHandler;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parentHandler.walletActivity.deleteCard(position);
		LogUtils.v("Wll:msg.arg1", position+"");
	}
}
