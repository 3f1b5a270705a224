/*
 * Shows the add-friend entry screen. onCreate inflates the layout, initViews looks up the header
 * and three clickable rows, and setListeners wires the header back icon to finish() and the rows
 * to this activity's onClick. onClick picks a target by view id and starts one of three activities
 * with a plain Intent carrying no extras.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

/**
 * 
 * [添加好友首界面]
 */
public class AddFriendsActivity extends AfterLoginBaseAC implements View.OnClickListener{

	private HeaderBar mHead;
	private RelativeLayout justLookRl;
	private RelativeLayout mayKnowPeopleRl;
	private RelativeLayout searchRl;
	
	/**
	 * Must run after setContentView, since every lookup here reads the inflated layout; without it
	 * the rows would be null and setListeners would fail.
	 */
	private void initViews(){
		mHead = HeaderBar.createIntTitle(findViewById(R.id.ac_af_head), R.string.add_friend, 
				true, R.drawable.ic_head_back, false, 0, false, 0);
		justLookRl = (RelativeLayout) findViewById(R.id.ac_af_justlook_rl);
		mayKnowPeopleRl = (RelativeLayout) findViewById(R.id.ac_af_konwpeople_rl);
		searchRl = (RelativeLayout) findViewById(R.id.ac_af_search_rl);
	}
	
	private void setListeners(){
		mHead.setLeftIconListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddFriendsActivity.this.finish();
			}
		});
		justLookRl.setOnClickListener(this);
		mayKnowPeopleRl.setOnClickListener(this);
		searchRl.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);
		initViews();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		// Ids not listed in the switch fall through and do nothing.
		switch(v.getId()){
		case R.id.ac_af_justlook_rl:
			//瞄一眼
			startActivity(new Intent(AddFriendsActivity.this, AddJustLookActivity.class));
			break;
		case R.id.ac_af_konwpeople_rl:
			//可能认识的人
			startActivity(new Intent(AddFriendsActivity.this, AddMayKnowPeopleAC.class));
			break;
		case R.id.ac_af_search_rl://按条件查找
			startActivity(new Intent(AddFriendsActivity.this, AddContactActivity.class));
			break;
		}
	}

}
