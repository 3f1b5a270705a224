/*
 * Click listener that finishes the safe password management activity it was built with.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

/**
 * 关闭当前页面
 */
class FinishClickListener implements View.OnClickListener {
	final SafePwdManageAC activity;
	FinishClickListener(SafePwdManageAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
