/*
 * Dispatches card row actions posted by the adapter's listeners: code 0 asks for confirmation
 * before deleting the card at arg1, and code 1 makes that card the default at once.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;

/**
 * 点击删除后，获取当前卡片的位置，弹出提示框。删除的实现在弹出框点击“确认”的方法中触发；
 * 点击设为默认时，直接设置默认卡
 */
class DeleteCardHandler extends Handler {
	final MyWalletMainAC walletActivity;
	DeleteCardHandler(MyWalletMainAC walletActivity) {
		this.walletActivity = walletActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// The position is copied into the confirm listener, so the dialog deletes the row
				// that was tapped after this message is gone.
				final int position = msg.arg1;
				final ConfirmDialog dialog = new ConfirmDialog(walletActivity, walletActivity.getString(R.string.tip), 
						walletActivity.getString(R.string.are_you_sure_delete), 1);
				dialog.setConfirmText(R.string.sure);
				dialog.setCancelText(R.string.think_again );
				dialog.setConfirmListener(new DeleteConfirmListener(this, dialog, position));
				dialog.show();
				break;
			
			case 1:
				walletActivity.setDefaultCard(msg.arg1);
				break;

			default:
				break;
		}
	}
}
