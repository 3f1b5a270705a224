/*
 * Merges a refetched friend list into the fragment's contact map after a contact-added event. It
 * relies on contactMap and newContactMap having been set by ContactListener before the request was
 * started.
 */
package com.torbelor.seekparttimejob.contacts;

import android.os.Message;
import android.widget.Toast;

import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.friend.model.FriendInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

class ContactRefreshHandler extends BaseHandler {
	final WeChatMainFragment fragment;

	ContactRefreshHandler(WeChatMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> respMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			WeChatMainFragment.contactList = (ArrayList<FriendInfo>) respMap.get("contactList");

			if (WeChatMainFragment.contactList!=null) {

				for (FriendInfo j : WeChatMainFragment.contactList) {
					User user = new User();
					user = WeChatMainFragment.buildUser(NameCodec.encodeName(j.getAccount()),
							j.getName()+"");
					user.setAvatar(j.getAvatar()+"");
					user.setNick(j.getName()+"");
					user.setuOpneid(j.getOpenId());
					user.setDetialType(j.getType());
					// Only accounts not already in the map are written to the database, but every
					// returned friend still goes into newContactMap, so existing entries get fresh
					// User objects in memory.
					if (!fragment.contactMap.containsKey(NameCodec.encodeName(j.getAccount()))) {
						fragment.userDao.saveContact(user);
					}
					fragment.newContactMap.put(NameCodec.encodeName(j.getAccount()), user);
				}

			}
			fragment.contactMap.putAll(fragment.newContactMap);
			// The contact list is redrawn only while its tab, index 1, is showing.
			if (fragment.currentTab == 1) {
				fragment.contactlistFragment.refresh();
			}
			break;
		case 1:
			Toast.makeText(WeChatMainFragment.mainActivity, "" + respMap.get("resultDec"), Toast.LENGTH_SHORT).show();
			break;

		}
	}

}
