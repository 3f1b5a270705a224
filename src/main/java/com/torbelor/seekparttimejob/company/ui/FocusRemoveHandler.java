/*
 * Handles the reply to the unfollow request in the same way as FocusAddHandler. Codes 0 and 1 show
 * resultDec, and only 0 clears isFavorite, reloads the detail to refresh favId, restores the add
 * icon and sets favoritesChanged. Every code closes the dialog.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class FocusRemoveHandler extends BaseHandler {

	final CompanyDetailAC detailActivity;

	FocusRemoveHandler(CompanyDetailAC detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
			case 0:
			case 1:
				String resultDesc = (String) resultMap.get("resultDec");
				Toast.makeText(detailActivity, resultDesc, Toast.LENGTH_SHORT)
						.show();
				//取消关注成功
				if (msg.what== 0) {

					detailActivity.isFavorite = false;
					detailActivity.loadCompanyDetail();
					detailActivity.titleBar.setRightIconResource(R.drawable.ic_company_add_attention);
					detailActivity.mApp.favoritesChanged = true;
				}

				break;
		}
		LoadingDialogManager.getInstance().dismissDialog();
	}
}
