/*
 * Shows a list of people the user has chatted with, taken from a static list that must be filled
 * before this screen starts. onCreate builds the header and list, attaches close and item-click
 * listeners, then hands the static list to the adapter. onDestroy drops the list only when the
 * screen is really finishing.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.model.UserInfo;

import java.util.List;

public class ContactMenListAC extends AfterLoginBaseAC {

	private HeaderBar headBar;
	private ListView listView;
	/**
	 * 聊天人信息集合
	 */
	public static List<UserInfo> users;

	private ContactMenListAdapter adapter;

	private void initViews() {
		headBar = HeaderBar.createIntTitle(
				findViewById(R.id.ac_cml_head), R.string.contacted_men_list_title,
				true, R.drawable.ic_head_back, false, 0, false, 0);
		listView = (ListView) findViewById(R.id.ac_cml_ltv);
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new ContactMenFinishListener(this));
		listView.setOnItemClickListener(new ContactMenItemClickListener(this));
	}

	private void initList() {
		// The adapter receives whatever users holds at creation time, so the caller must assign it
		// before launching this screen.
		adapter = new ContactMenListAdapter(this, users);
		listView.setAdapter(adapter);
		// Images keep loading during a slow scroll but pause during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_contact_men_list);
		initViews();
		bindListeners();
		initList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static list when this screen closes, not when a rotation recreates it. A later
		// launch needs users set again.
		if (isFinishing())
			users = null;
	}

}
