/*
 * Receives friend changes from the chat SDK and applies them to the fragment's state. Additions
 * snapshot the in-memory contact map and refetch the whole friend list on the UI thread. Deletions
 * remove the user from memory, the contact table and stored invites before the UI reacts.
 * Invitations and acceptances become invite messages passed to the fragment's handleInvite, and
 * refusals are only logged.
 */
package com.torbelor.seekparttimejob.contacts;

import android.util.Log;

import com.easemob.chat.EMContactListener;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.InviteMessage.InviteMesageStatus;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListener implements EMContactListener {
	final WeChatMainFragment fragment;
	
	public ContactListener(WeChatMainFragment in){
		fragment = in;
	}
	
	@Override
	public void onContactAdded(List<String> usernameList) {
		//保存增加的联系人
		LogUtils.i("wk","MyContactListener onContactAdded");
		fragment.addedContacts = usernameList;
		fragment.contactMap = GlobalApp.getInstance()
				.getContactList();
		// The fresh map collects the refetched users; ContactRefreshHandler reads contactMap and
		// newContactMap, so both must be set before the fetch is posted.
		fragment.newContactMap = new HashMap<String, User>();

		WeChatMainFragment.mainActivity.runOnUiThread(new ContactRefetchRunnable(this));
	}

	@Override
	public void onContactDeleted(final List<String> usernameList) {
		// 被删除
		Map<String, User> localUsers = GlobalApp.getInstance().getContactList();
		for (String username : usernameList) {
			localUsers.remove(username);
			fragment.userDao.deleteContact(username);
			fragment.inviteMessageDao.deleteMessage(username);
		}

		WeChatMainFragment.mainActivity.runOnUiThread(new ContactRemovedRunnable(this, usernameList));
		
	}

	@Override
	public void onContactInvited(String username, String reason) {
		List<InviteMessage> msgs = fragment.inviteMessageDao.getMessagesList();
		// Earlier invites from the same user that are not group invites are deleted first, so the
		// new request takes their place.
		for(InviteMessage inviteMessage:msgs){
			if(inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)){
				fragment.inviteMessageDao.deleteMessage(username);
			}
		}
		InviteMessage msg = new InviteMessage();
		msg.setFrom(username);
		msg.setTime(System.currentTimeMillis());
		msg.setReason(reason);
		Log.d("WeChatMainFM", username + "请求加你为好友,reason: " + reason);
		//设置相应status
		msg.setStatus(InviteMesageStatus.BEINVITEED);
		fragment.handleInvite(msg);
	}

	@Override
	public void onContactAgreed(String username) {
		List<InviteMessage> msgs = fragment.inviteMessageDao.getMessagesList();
		// Any stored message from this user, group invite or not, makes the acceptance return
		// without saving or notifying.
		for(InviteMessage inviteMessage:msgs){
			if(inviteMessage.getFrom().equals(username)){
				return;
			}
		}
		InviteMessage msg = new InviteMessage();
		msg.setFrom(username);
		msg.setTime(System.currentTimeMillis());
		Log.d("WeChatMainFM", username + "同意了你的好友请求");
		msg.setStatus(InviteMesageStatus.BEAGREED);
		fragment.handleInvite(msg);
		
	}

	@Override
	public void onContactRefused(String username) {
		Log.d(username, username + "拒绝了你的好友请求");
	}
	
}
