package com.torbelor.seekparttimejob.contacts;

import com.easemob.EMValueCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;

import java.util.List;

/**
 * Saves the blacklist fetched from the server and reports the sync state.
 */
class BlackListFetchCallback implements EMValueCallBack<List<String>> {
	@Override
	public void onSuccess(List<String> value) {
		EMContactManager.getInstance().saveBlackList(value);
		HXSDKHelper.getInstance().notifyBlackListSyncListener(true);
	}

	@Override
	public void onError(int error, String errorMsg) {
		HXSDKHelper.getInstance().notifyBlackListSyncListener(false);
	}
}
