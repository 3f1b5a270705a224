/*
 * Handles the reply to MyFragment.loadWallet. When what is 0, it opens the intent
 * Tools.goToMyWalletMainAC builds from the map if haveWallet is true, and otherwise the
 * pay-password screen with from set to 0. When what is 1, it toasts resultDec.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.wallet.ui.ModifyPayPwdAC;

import java.util.HashMap;

class WalletHandler extends BaseHandler {

	final MyFragment fragment;

	WalletHandler(MyFragment my) {
		fragment = my;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (fragment.app.hasNewMessage) {
			return;
		}

		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			Intent intent = null;

			// The cast unboxes, so haveWallet must be present as a Boolean or this throws.
			boolean haveWallet = (boolean) dataMap.get("haveWallet");

			if (haveWallet) {
				intent = Tools.goToMyWalletMainAC(dataMap, fragment.activity);

			} else {
				// 未开通钱包功能
				intent = new Intent(fragment.activity, ModifyPayPwdAC.class);
				intent.putExtra("from", 0);
			}
			// If goToMyWalletMainAC returns null, nothing is started.
			if (intent != null) {
				fragment.startActivity(intent);
			}
			
			break;
		case 1:

			Toast.makeText(fragment.activity, (String) dataMap.get("resultDec"), Toast.LENGTH_SHORT).show();

			break;
		}
	}
}
