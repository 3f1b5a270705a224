/*
 * Handles the withdrawal reply and always toasts resultDec. On what 0 it lowers the shared
 * wallet's balance by the amount that was submitted, returns result code 148 and closes the
 * screen.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class WithdrawResultHandler extends BaseHandler {

	final WithdrawBalanceAC activity;
	
	WithdrawResultHandler(WithdrawBalanceAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		
		switch (msg.what) {
		case 0:
			
			// The amount comes from the activity's field as it was at submit time. With a balance
			// of 100.0 and amount "12.34", the new balance is 100.0 - 12.34, calculated in double.
			WithdrawBalanceAC.currentWallet.setBalance(WithdrawBalanceAC.currentWallet.getBalance() - Double.parseDouble(activity.amount));
			
			// The balance is lowered before finish, so onDestroy, which clears currentWallet, runs
			// after this update.
			activity.setResult(148);
			activity.finish();
			
			break;

		default:
			break;
		}
	}
	
}
