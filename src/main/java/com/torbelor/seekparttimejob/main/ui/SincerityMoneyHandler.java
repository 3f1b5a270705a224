/*
 * Handles the reply to MyFragment.loadSincerityMoney. When what is 0, it opens the withdraw
 * description screen if the returned amount is above zero and the pay description screen
 * otherwise, passing the amount along. When what is 1, it toasts the resultDec text from the map.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.sinceritymoney.ui.SinceritymoneyPayDescAC;
import com.torbelor.seekparttimejob.sinceritymoney.ui.SinceritymoneyWithdrawDescAC;

import java.util.HashMap;

class SincerityMoneyHandler extends BaseHandler {

	final MyFragment fragment;

	SincerityMoneyHandler(MyFragment my) {
		fragment = my;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While the app's hasNewMessage flag is set, the reply is dropped and no screen or toast
		// appears.
		if (fragment.app.hasNewMessage) {
			return;
		}

		HashMap<String, Object> dataCountMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			Intent intent = null;

			float sincerityMoneyValue = (float) dataCountMap.get("sinceritymoney");

			// An amount of exactly 0 goes to the pay screen, like a negative one.
			if (sincerityMoneyValue > 0) {
				intent = new Intent(fragment.activity, SinceritymoneyWithdrawDescAC.class);

			} else {
				intent = new Intent(fragment.activity, SinceritymoneyPayDescAC.class);
			}

			intent.putExtra("sinceritymoneyValue", sincerityMoneyValue);
			fragment.startActivity(intent);

			break;
		case 1:

			Toast.makeText(fragment.activity, (String) dataCountMap.get("resultDec"), Toast.LENGTH_SHORT).show();

			break;
		}
	}
}
