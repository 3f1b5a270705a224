/*
 * Handles the reply of the full friend-list request started after a contact sync. On success it
 * turns each returned friend into a User keyed by the encoded account and adds three fixed entries
 * for the new-friends, group-chat and chat-room rows. It then stores the map in the app and the
 * database and reports contacts as synced, and events start only once groups are synced too. On
 * failure it shows a toast with the server's description.
 */
package com.torbelor.seekparttimejob.contacts;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.friend.model.FriendInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactFetchHandler extends BaseHandler {
	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> respMap = (HashMap<String, Object>) msg.obj;
		// A what of 0 is success and 1 is failure; any other value is ignored.
		switch (msg.what) {
		case 0:
			WeChatMainFragment.contactList = (ArrayList<FriendInfo>) respMap.get("contactList");

			Context context = HXSDKHelper.getInstance().getAppContext();
			Map<String, User> userlist = new HashMap<String, User>();
			//添加好友
			if (WeChatMainFragment.contactList!=null) {
				for (FriendInfo i : WeChatMainFragment.contactList) {
					User user = new User();
					// The name is appended to an empty string, so a null becomes the text "null"
					// instead of failing; avatar, open id and type are treated the same way.
					user = WeChatMainFragment.buildUser(NameCodec.encodeName(i.getAccount()),
							i.getName()+"");
					user.setAvatar(i.getAvatar()+"");
					user.setNick(i.getName()+"");
					user.setuOpneid(i.getOpenId()+"");
					user.setDetialType(i.getType()+"");
					userlist.put(NameCodec.encodeName(i.getAccount()), user);
				}
			}
			// The fixed entries are put after the friends, so a friend whose encoded account
			// equals one of these keys is replaced.
			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			String strChat = context.getString(R.string.Application_and_notify);
			newFriends.setNick(strChat);

			userlist.put("item_new_friends", newFriends);
			// 添加群聊
			User groupUser = new User();
			String strGroup = context.getString(R.string.group_chat);
			groupUser.setUsername("item_groups");
			groupUser.setNick(strGroup);
			groupUser.setHeader("");
			userlist.put("item_groups", groupUser);

			// 添加聊天室
			User chatRoomUser = new User();
			String strChatRoom = context.getString(R.string.chat_room);
			chatRoomUser.setUsername("item_chatroom");
			chatRoomUser.setNick(strChatRoom);
			chatRoomUser.setHeader("");
			userlist.put("item_chatroom", chatRoomUser);
			

			GlobalApp.getInstance().setContactList(userlist);
			//存入数据库
			LogUtils.i("wk","userlist 存入内存");
			UserDao dao = new UserDao(context);
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);

            //设置联系人同步完成
            HXSDKHelper.getInstance().notifyContactsSyncListener(true);
            
            // Contact sync alone is not enough: the SDK is told to deliver events only when group
            // sync has also finished, matching the check in ConnectionListener.
            if(HXSDKHelper.getInstance().isGroupsSyncedWithServer()){
                HXSDKHelper.getInstance().notifyForRecevingEvents();
            }
			
            break;
        case 1:
            Toast.makeText(WeChatMainFragment.mainActivity, respMap.get("resultDec") + ">>asyncFetchContactsFromServer 失败", Toast.LENGTH_SHORT).show();
            break;

		}

	}
}
