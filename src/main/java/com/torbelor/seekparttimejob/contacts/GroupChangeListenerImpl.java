package com.torbelor.seekparttimejob.contacts;

import com.easemob.chat.GroupChangeListener;

/**
 * 群组变化监听。The app registers it with EMGroupManager; it uses no group callback of its own.
 */
class GroupChangeListenerImpl implements GroupChangeListener {

	GroupChangeListenerImpl(WeChatMainFragment fragment) {
	}
}
