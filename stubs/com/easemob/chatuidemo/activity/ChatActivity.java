// Stand-in for the Easemob demo's ChatActivity, written for this project: the messages with the user
// of the "userId" extra ("userNick" is the title); opening it marks the conversation read.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

public class ChatActivity extends Activity {
	public static ChatActivity activityInstance;
	private String toChatUsername;
	private TextView history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;
		toChatUsername = getIntent().getStringExtra("userId");
		String nick = getIntent().getStringExtra("userNick");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(nick != null && nick.length() > 0 ? nick : toChatUsername);
		root.addView(title);
		ScrollView scroll = new ScrollView(this);
		history = new TextView(this);
		scroll.addView(history);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showMessages();
	}

	/**
	 * Unlike the demo's ChatActivity, which also sends text, voice and pictures, this stub only
	 * lists the stored messages as sender and text.
	 */
	private void showMessages() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		StringBuilder sb = new StringBuilder();
		for (EMMessage m : conversation.getAllMessages()) {
			sb.append(m.getFrom()).append(": ").append(m.getText()).append('\n');
		}
		history.setText(sb);
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
