/*
 * Handles the reply to a card deletion request: it toasts the resultDec text for every reply, and
 * on what 0 removes the card at the position given at construction from the activity's list and
 * refreshes the adapter.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class DeleteCardResultHandler extends BaseHandler {
	public DeleteCardResultHandler(MyWalletMainAC myWalletMainAC, int position) {
		walletActivity = myWalletMainAC;
		this.position = position;
	}

	private int position;
	final MyWalletMainAC walletActivity;

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(walletActivity, resultDec, Toast.LENGTH_SHORT).show();
		switch (msg.what) {
			case 0:
				walletActivity.cardList.remove(position);
				walletActivity.cardListAdapter.notifyDataSetChanged();
				break;

			default:
				break;
		}
	}
}
