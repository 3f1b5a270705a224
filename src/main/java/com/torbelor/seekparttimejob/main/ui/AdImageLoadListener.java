package com.torbelor.seekparttimejob.main.ui;

import android.graphics.Bitmap;
import android.view.View;

/*
 * Shows the ad banner once its picture has been loaded.
 */
class AdImageLoadListener implements com.c.a.b.a.d {
	
	/**
	 * Only the overload that receives the loaded Bitmap does anything; the other callbacks are
	 * empty.
	 */
	final MainPageFragment fragment;
	
	AdImageLoadListener(MainPageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.a_2 failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// The banner slides in only after its picture is ready.
		fragment.showAd();
	}

	@Override
	public void b(String imageUri, View view) {
	}

}
