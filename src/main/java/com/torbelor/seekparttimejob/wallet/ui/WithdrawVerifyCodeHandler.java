/*
 * Handles the reply to the withdrawal screen's SMS code request. Codes 0 and 1 both toast
 * resultDec; other codes are ignored without reading msg.obj.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class WithdrawVerifyCodeHandler extends BaseHandler {

	final WithdrawBalanceAC activity;
	
	WithdrawVerifyCodeHandler(WithdrawBalanceAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		HashMap<String, Object> map;
		String resultDec;
		
		switch (msg.what) {
		case 0:
		case 1:
			map = (HashMap<String, Object>) msg.obj;
			resultDec = (String) map.get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	
}
