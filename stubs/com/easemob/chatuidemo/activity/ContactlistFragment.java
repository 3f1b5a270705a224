// Stand-in for the Easemob demo's ContactlistFragment, written for this project: the contact list of
// DemoHXSDKHelper (without the group and chat room entries). A contact opens ChatActivity; the "new
// friends" entry lists the friend requests and clears its unread mark; a request opens the sender's
// PersonalCenterMainAC (accept or refuse there).
package com.easemob.chatuidemo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;

import java.util.ArrayList;
import java.util.List;

public class ContactlistFragment extends Fragment {
	private ListView listView;
	private final List<User> users = new ArrayList<User>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				User user = users.get(position);
				if ("item_new_friends".equals(user.getUsername())) {
					user.setUnreadMsgCount(0);
					List<String> rows = new ArrayList<String>();
					final List<InviteMessage> msgs = new InviteMessgeDao(getActivity()).getMessagesList();
					for (InviteMessage m : msgs) {
						rows.add(m.getFrom() + " " + m.getStatus() + (m.getReason() != null ? ": " + m.getReason() : ""));
					}
					new android.app.AlertDialog.Builder(getActivity()).setTitle(user.getNick())
							.setItems(rows.toArray(new String[rows.size()]), new DialogInterface.OnClickListener() {
								// A row opens the sender's page as the app's new-friend entry (the chat name is the phone).
								public void onClick(DialogInterface d, int which) {
									boolean invited = msgs.get(which).getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED;
									startActivity(new Intent(getActivity(), PersonalCenterMainAC.class).putExtra("from", 1)
											.putExtra("userOpenId", msgs.get(which).getFrom()).putExtra("fromNewFriend", invited)
											.putExtra("hasClick", !invited));
								}
							}).setPositiveButton("确定", null).show();
					refresh();
				} else {
					startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", user.getUsername())
							.putExtra("userNick", user.getNick()));
				}
			}
		});
		refresh();
		return listView;
	}

	/** Shown again (the contacts tab picked): reads the contact list anew, as the demo's fragment does. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

		public void refresh() {
		if (listView == null || getActivity() == null) {
			return;
		}
		users.clear();
		List<String> rows = new ArrayList<String>();
		for (User u : ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values()) {
			if ("item_groups".equals(u.getUsername()) || "item_chatroom".equals(u.getUsername())) {
				continue;
			}
			String nick = u.getNick() != null && u.getNick().length() > 0 ? u.getNick() : u.getUsername();
			if ("item_new_friends".equals(u.getUsername())) {
				users.add(0, u);
				rows.add(0, nick + (u.getUnreadMsgCount() > 0 ? " (" + u.getUnreadMsgCount() + ")" : ""));
			} else {
				users.add(u);
				rows.add(nick);
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
