/*
 * Listens to the ad slide-in animation and makes the close icon clickable only when it ends.
 * bindListeners and hideAd turn the icon off, so closing cannot begin mid-slide.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.Animator;

class AdShowAnimListener implements Animator.AnimatorListener {

	final MainPageFragment fragment;
	
	AdShowAnimListener(MainPageFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.adCloseImage.setClickable(true);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
