/*
 * Click listener that opens SafePwdManageAC from the balance screen. It adds no extras and does
 * not wait for a result.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.view.View;

class MyBalanceSafePwdListener implements View.OnClickListener {

	final MyBalanceAC activity;
	
	MyBalanceSafePwdListener(MyBalanceAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SafePwdManageAC.class);
		activity.startActivity(intent);
	}
	
}
