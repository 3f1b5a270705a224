package com.torbelor.seekparttimejob.login.ui;

import android.animation.ValueAnimator;

import com.torbelor.seekparttimejob.tool.LogUtils;

class StartupFadeListener implements ValueAnimator.AnimatorUpdateListener {

	final StartupAC activity;
	
	 StartupFadeListener(StartupAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		LogUtils.v("YXD4", "value = "+value);
		// Cross-fade: a value of 0.25 gives adLayout alpha 0.75 and the image 0.25, so the two
		// always sum to 1.
		activity.adLayout.setAlpha(1 - value);
		activity.adImageView.setAlpha(value);
	}

}
