/*
 * Click listener that closes the withdrawal screen. Leaving this way sets no result.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class WithdrawCloseListener implements View.OnClickListener {

	final WithdrawBalanceAC activity;
	
	WithdrawCloseListener(WithdrawBalanceAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	};

}
