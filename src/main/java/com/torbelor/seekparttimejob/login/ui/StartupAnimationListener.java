package com.torbelor.seekparttimejob.login.ui;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;

class StartupAnimationListener implements Animator.AnimatorListener {

	final StartupAC activity;
	
	StartupAnimationListener(StartupAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Skip the countdown and click wiring entirely when handler is null.
		if(activity.handler != null){
			// 开始跳过的倒计时
			activity.skipAdView.setVisibility(View.VISIBLE);
			// jumpRunnable fires after 5 seconds unless a click removes it first.
			activity.handler.postDelayed(activity.jumpRunnable, 5000);
			// 如果有超链接就添加超链接点击事件
			if (activity.currentNotice != null && !TextUtils.isEmpty(activity.currentNotice.getHttpUrl())) {
				// The ad image becomes clickable only after the fade, and only when the notice has
				// a link.
				activity.adImageView.setOnClickListener(new StartupAdClickListener(this));
			}
			activity.skipAdView.setOnClickListener(new StartupSkipClickListener(this));
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

}
