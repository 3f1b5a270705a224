/*
 * Image-loader callback that MainPageFragment.updateAd passes when it loads the notice picture.
 * Only a completed load starts the slide-in, so a failed or cancelled load leaves the banner
 * hidden and off-screen.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.graphics.Bitmap;
import android.view.View;

/*
 * Shows the ad banner once its picture has been loaded.
 */
class AdImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	
	final MainPageFragment fragment;
	
	AdImageLoadListener(MainPageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The picture is already in adImage here, so the banner never slides in empty.
		fragment.showAd();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
