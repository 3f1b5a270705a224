/*
 * Click listener that makes BindCardAC submit the bank-card binding request through the activity's
 * submit method.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class BindCardSubmitListener implements View.OnClickListener {

	final BindCardAC activity;
	
	BindCardSubmitListener(BindCardAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//提交，请求绑定银行卡
		activity.submit();
	}
	
}
