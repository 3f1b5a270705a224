/*
 * Reacts to chat-server connection changes for the main chat fragment. On connect it either tells
 * the SDK it may deliver events, when groups and contacts are already synced, or starts fetches
 * for whatever is not yet synced; in both cases the error row in the conversation list is then
 * hidden. On disconnect it looks up the two error texts and posts a runnable to the UI thread that
 * shows one of them.
 */
package com.torbelor.seekparttimejob.contacts;

import com.easemob.EMConnectionListener;
import com.easemob.applib.controller.HXSDKHelper;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.LogUtils;

public class ConnectionListener implements EMConnectionListener {
	final WeChatMainFragment fragment;
	
	public ConnectionListener(WeChatMainFragment in){
		fragment = in;
	}

	@Override
	public void onConnected() {
		LogUtils.i("wk", "    WeChatMainFM  MyConnectionListener");
		boolean groupSynced = HXSDKHelper.getInstance().isGroupsSyncedWithServer();
		boolean contactSynced = HXSDKHelper.getInstance().isContactsSyncedWithServer();
		
        // in case group and contact were already synced, we supposed to notify sdk we are ready to receive the events
		if(groupSynced && contactSynced){
			new GroupSyncThread(this).start();
		}else{
			if(!groupSynced){
				WeChatMainFragment.fetchGroupsFromServer();
			}
			
			if(!contactSynced){
				WeChatMainFragment.fetchContactsFromServer();
			}
			
			// The blacklist is checked only on this branch; when groups and contacts are both
			// synced it is not looked at.
			if(!HXSDKHelper.getInstance().isBlackListSyncedWithServer()){
				WeChatMainFragment.fetchBlackListFromServer();
			}
		}
		
		WeChatMainFragment.mainActivity.runOnUiThread(new HideErrorRunnable(this));
	}
	
	@Override
	public void onDisconnected(final int error) {
		final String st1 = fragment.getResources().getString(R.string.can_not_connect_chat_server_connection);
		final String st2 = fragment.getResources().getString(R.string.the_current_network);
		WeChatMainFragment.mainActivity.runOnUiThread(new ShowErrorRunnable(this,error, st1, st2));
	}
}
