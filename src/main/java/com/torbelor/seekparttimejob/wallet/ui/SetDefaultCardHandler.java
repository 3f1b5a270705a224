/*
 * Handles the reply to a set-default request: it toasts resultDec for every reply, and on what 0
 * marks the card at the stored position as default, clears the flag on all other cards, then
 * redraws the list.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.model.MyCard;

import java.util.HashMap;

/**
 * 设置某张卡片为默认卡片的结果处理
 */
class SetDefaultCardHandler extends BaseHandler {
	public SetDefaultCardHandler(MyWalletMainAC myWalletMainAC, int position) {
		walletActivity = myWalletMainAC;
		this.position = position;
	}

	final MyWalletMainAC walletActivity;
	private int position;

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(walletActivity, resultDec, Toast.LENGTH_SHORT).show();
		switch (msg.what) {
			case 0:
				// With 3 cards and position 1 the flags become 0, 1, 0, leaving one default; a
				// position past the end leaves none flagged.
				for (int i = 0; i < walletActivity.cardList.size(); i++) {
					MyCard card = walletActivity.cardList.get(i);
					if (position == i) {
						card.setIsDefault(1);
					} else {
						card.setIsDefault(0);
					}
				}
				walletActivity.cardListAdapter.notifyDataSetChanged();
				break;

			default:
				break;
		}
	}
}
