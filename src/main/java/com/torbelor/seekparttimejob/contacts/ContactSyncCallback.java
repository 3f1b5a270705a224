/*
 * Receives the SDK's contact fetch result: on success it stores the usernames and posts
 * ContactSyncTask to fetch full friend details, and on error it reports contact sync as failed.
 */
package com.torbelor.seekparttimejob.contacts;

import com.easemob.EMValueCallBack;
import com.easemob.applib.controller.HXSDKHelper;

import java.util.List;

class ContactSyncCallback implements EMValueCallBack {
	public void onContactsLoaded(List<String> usernames){
		WeChatMainFragment.contactUsernames = usernames;
		WeChatMainFragment.mainActivity.runOnUiThread(new ContactSyncTask(this));
	}

	@Override
	public void onError(int error, String errorMsg) {
		HXSDKHelper.getInstance().notifyContactsSyncListener(false);
	}

	@Override
	public void onSuccess(Object value) {
		//返回好友信息
		onContactsLoaded((List<String>) value);
	}
}
