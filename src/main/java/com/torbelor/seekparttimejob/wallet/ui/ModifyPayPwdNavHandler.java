/*
 * Handles the wallet lookup that follows a pay-password step and closes ModifyPayPwdAC whatever
 * the outcome. On what 0 it opens the wallet's main screen when the reply says a wallet exists and
 * Tools builds an intent. On what 1 it toasts resultDec.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class ModifyPayPwdNavHandler extends BaseHandler {

	final ModifyPayPwdAC activity;
	
	ModifyPayPwdNavHandler(ModifyPayPwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			
			// For what 0, the map must hold haveWallet as a Boolean. A false value skips
			// navigation but still closes the screen.
			boolean haveWallet = (Boolean) map.get("haveWallet");
			if (haveWallet) {
				Intent intent = Tools.goToMyWalletMainAC(map, activity);
				if (intent != null) {
					activity.startActivity(intent);
				}
			}
			
			break;
		case 1:
			
			String resultDec = (String) map.get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			
			break;

		default:
			break;
		}
		// Runs for every what, including unknown ones, so this screen never stays open after the
		// reply.
		activity.finish();
	}
	
}
