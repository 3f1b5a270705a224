/*
 * Click listener that passes the phone number given at construction to Tools.call, using
 * MyBalanceAC as the context.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class MyBalanceCallListener implements View.OnClickListener {

	final MyBalanceAC activity;

	private final String phone;

	
	MyBalanceCallListener(MyBalanceAC activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		
		Tools.call(activity, phone);
	}
	
}
