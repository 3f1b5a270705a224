/*
 * Click listener that finishes the card selection activity without setting any result of its own.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

/**
 *  关闭当前页面
 */
class CloseClickListener implements View.OnClickListener {
	final SelectCardAC activity;
	CloseClickListener(SelectCardAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
