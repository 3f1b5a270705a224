/*
 * Plays the video whose address arrives in the "myVideo" extra, using a custom media controller,
 * and keeps the screen on while this activity is shown.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomMediaController;
import com.torbelor.seekparttimejob.customview.CustomVideoView;

/**
 * 播放视频
 */
public class PlayVideoAC extends AfterLoginBaseAC {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* 保持屏幕常亮 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.ac_play_video);
		// Uri.parse throws on a null string, so every caller must pass the "myVideo" extra.
		Uri uri = Uri
				.parse(getIntent().getStringExtra("myVideo"));
		CustomVideoView videoView = (CustomVideoView) findViewById(R.id.ac_pv_vv);
		videoView.setMediaController(new CustomMediaController(this));
		videoView.setVideoURI(uri);
		videoView.start();
		videoView.requestFocus();
	}
	
	
}
