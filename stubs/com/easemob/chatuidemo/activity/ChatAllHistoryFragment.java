// Stand-in for the Easemob demo's ChatAllHistoryFragment, written for this project: the list of the
// chat user's conversations (newest first, with unread counts) under a connection error item; a row
// opens ChatActivity.
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds each row as plain text: the name, the unread count in brackets, then the last message
 * text. Unlike the demo's adapter rows, it shows no avatar and no time.
 */
public class ChatAllHistoryFragment extends Fragment {
	public View errorItem;
	public TextView errorText;
	private ListView listView;
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout error = new LinearLayout(getActivity());
		errorText = new TextView(getActivity());
		error.addView(errorText);
		error.setVisibility(View.GONE);
		errorItem = error;
		root.addView(error);
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId",
						conversations.get(position).getUserName()));
			}
		});
		root.addView(listView);
		refresh();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh() {
		if (listView == null || getActivity() == null) {
			return;
		}
		conversations.clear();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			if (c.getLastMessage() != null) {
				conversations.add(c);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.valueOf(b.getLastMessage().getMsgTime()).compareTo(a.getLastMessage().getMsgTime());
			}
		});
		List<String> rows = new ArrayList<String>();
		for (EMConversation c : conversations) {
			EMMessage last = c.getLastMessage();
			rows.add(c.getUserName() + (c.getUnreadMsgCount() > 0 ? " (" + c.getUnreadMsgCount() + ")" : "") + "\n"
					+ last.getText());
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}
