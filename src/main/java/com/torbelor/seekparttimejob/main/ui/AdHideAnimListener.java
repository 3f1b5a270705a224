/*
 * Listens to the ad hide animation and sets the banner GONE once it ends, so after sliding out it
 * takes no layout space and gets no clicks. Start, repeat and cancel do nothing.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.Animator;
import android.view.View;

class AdHideAnimListener implements Animator.AnimatorListener {
	
	final MainPageFragment fragment;
	
	AdHideAnimListener(MainPageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.adLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
