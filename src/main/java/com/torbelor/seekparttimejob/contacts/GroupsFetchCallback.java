package com.torbelor.seekparttimejob.contacts;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;

/**
 * Group sync result. Events are delivered only once both groups and contacts are synced, the same
 * check as ContactFetchHandler makes from the contacts side.
 */
class GroupsFetchCallback implements EMCallBack {
	@Override
	public void onSuccess() {
		HXSDKHelper.getInstance().noitifyGroupSyncListeners(true);
		if (HXSDKHelper.getInstance().isContactsSyncedWithServer()) {
			HXSDKHelper.getInstance().notifyForRecevingEvents();
		}
	}

	@Override
	public void onError(int code, String message) {
		// Counts as not synced, so the next connect fetches again.
		HXSDKHelper.getInstance().noitifyGroupSyncListeners(false);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
