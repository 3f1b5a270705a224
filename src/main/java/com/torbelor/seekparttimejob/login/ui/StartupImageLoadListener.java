package com.torbelor.seekparttimejob.login.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Reacts to the startup ad image load, and both callbacks that call goToNextPage leave the startup
 * screen without showing the ad.
 */
class StartupImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final StartupAC activity;
	
	 StartupImageLoadListener(StartupAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.goToNextPage();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Fades the ad in over one second; StartupAnimationListener starts the skip countdown when
		// the fade ends.
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		animator.setDuration(1000);
		animator.addUpdateListener(new StartupFadeListener(activity));
		animator.addListener(new StartupAnimationListener(activity));
		animator.start();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		activity.goToNextPage();
	}

}
