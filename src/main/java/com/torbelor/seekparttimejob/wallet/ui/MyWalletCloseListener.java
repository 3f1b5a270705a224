/*
 * Click listener that closes the wallet main screen it was built with.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class MyWalletCloseListener implements View.OnClickListener {

	final MyWalletMainAC activity;
	
	MyWalletCloseListener(MyWalletMainAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	};

}
