/*
 * Click listener that passes its stored phone number and the wallet activity to Tools.call when
 * the view is tapped; both values are fixed at construction.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 点击后拨打指定号码
 */
class CallClickListener implements View.OnClickListener {
	private final String phoneNumber;
	final MyWalletMainAC walletActivity;
	CallClickListener(MyWalletMainAC walletActivity, String phoneNumber) {
		this.walletActivity = walletActivity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		Tools.call(walletActivity, phoneNumber);
	}
}
