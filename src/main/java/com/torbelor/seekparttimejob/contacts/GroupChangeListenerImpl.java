package com.torbelor.seekparttimejob.contacts;

import com.easemob.chat.GroupChangeListener;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.InviteMessage.InviteMesageStatus;

/**
 * 群组变化监听：加群申请像好友邀请一样存为邀请消息（带 groupId，ContactListener 据此区分），
 * 其余改变对话列表的事件只在 UI 线程刷新列表与未读数。方法为 SDK GroupChangeListener 的回调。
 */
class GroupChangeListenerImpl implements GroupChangeListener {
	final WeChatMainFragment fragment;

	GroupChangeListenerImpl(WeChatMainFragment fragment) {
		this.fragment = fragment;
	}

	private void refreshOnMainThread() {
		WeChatMainFragment.mainActivity.runOnUiThread(new RefreshRunnable(fragment));
	}

	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
		refreshOnMainThread();
	}

	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
		// 用户申请加入群聊
		InviteMessage msg = new InviteMessage();
		msg.setFrom(applyer);
		msg.setTime(System.currentTimeMillis());
		msg.setGroupId(groupId);
		msg.setReason(reason);
		msg.setStatus(InviteMesageStatus.BEAPPLYED);
		fragment.handleInvite(msg);
	}

	public void onApplicationAccept(String groupId, String groupName, String accepter) {
		refreshOnMainThread();
	}

	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
	}

	public void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	public void onInvitationDeclined(String groupId, String invitee, String reason) {
	}

	public void onUserRemoved(String groupId, String groupName) {
		refreshOnMainThread();
	}

	public void onGroupDestroy(String groupId, String groupName) {
		refreshOnMainThread();
	}
}
