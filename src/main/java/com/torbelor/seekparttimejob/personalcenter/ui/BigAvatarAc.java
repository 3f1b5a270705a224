/*
 * Shows a user's avatar full screen in a TouchImageView, loading the image from the url string in
 * the launching Intent; a tap on the image goes to a BigAvatarCloseListener built around this
 * activity.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.TouchImageView;
import com.torbelor.seekparttimejob.tool.ImageUtils;

public class BigAvatarAc extends AfterLoginBaseAC {
	
	TouchImageView avatarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_big_avatar);
		
		initViews();
		
	}

	private void initViews() {
		
		avatarView = (TouchImageView) findViewById(R.id.big_avatar_iv);
		avatarView.setOnClickListener(new BigAvatarCloseListener(this));
		ImageUtils.loadImage(BigAvatarAc.this, getIntent().getStringExtra("url"), avatarView);
	}

}
