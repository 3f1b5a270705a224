/*
 * Applies the result of loading the wallet. On what 0 with haveWallet true it stores the wallet in
 * the static MyWalletMainAC.currentWallet, copies its cards into the activity's list, shows the
 * list view when there are cards and refreshes the adapter; on what 1 it only toasts resultDec.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.model.MyWallet;

import java.util.HashMap;

/**
 * 读取钱袋详细情况，当用户已经开通会员
 */
class WalletLoadHandler extends BaseHandler {
	final MyWalletMainAC walletActivity;

	WalletLoadHandler(MyWalletMainAC walletActivity) {
		this.walletActivity = walletActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
			case 0:
				// Unboxing means the map must hold haveWallet for what 0, or this throws a
				// NullPointerException.
				boolean haveWallet = (Boolean) map.get("haveWallet");
				if (haveWallet) {
					MyWalletMainAC.currentWallet = (MyWallet) map.get("myWallet");

					// Refills the existing list in place rather than replacing the list object, and
					// the new wallet shares it, so a removed card leaves the wallet too.
					walletActivity.cardList.clear();
					walletActivity.cardList.addAll(MyWalletMainAC.currentWallet.getCardList());
					MyWalletMainAC.currentWallet.setCardList(walletActivity.cardList);
					if ((walletActivity.cardList != null)&&(walletActivity.cardList.size() > 0)) {
						// Visibility changes only when the list is not already shown; an empty
						// card list leaves both views as they were.
						if((!walletActivity.cardListView.isShown())){
							walletActivity.cardListView.setVisibility(View.VISIBLE);
							walletActivity.noCardTipTv.setVisibility(View.INVISIBLE);
						}
					}

					walletActivity.cardListAdapter.notifyDataSetChanged();

				}
				break;

			case 1:
				String resultDec = (String) map.get("resultDec");
				Toast.makeText(walletActivity, resultDec, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
		}
	}
}
