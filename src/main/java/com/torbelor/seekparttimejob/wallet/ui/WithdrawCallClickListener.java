/*
 * Click listener that passes the support number parsed from the tip text to Tools.call. It uses
 * WithdrawBalanceAC as the context.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class WithdrawCallClickListener implements View.OnClickListener {

	final WithdrawBalanceAC activity;

	private final String phone;

	
	WithdrawCallClickListener(WithdrawBalanceAC activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		Tools.call(activity, phone);
	}
	
}
