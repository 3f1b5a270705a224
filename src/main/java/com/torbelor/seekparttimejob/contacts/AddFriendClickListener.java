/*
 * Opens the add-friends screen when the fragment's add button is tapped, using the fragment's own
 * activity as the context for the intent.
 */
package com.torbelor.seekparttimejob.contacts;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.AddFriendsActivity;

class AddFriendClickListener implements View.OnClickListener {
	final WeChatMainFragment fragment;

	AddFriendClickListener(WeChatMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), AddFriendsActivity.class));
	}
}
