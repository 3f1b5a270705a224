package com.torbelor.seekparttimejob.login.ui;

import android.animation.ValueAnimator;

/**
 * Does nothing on each animation frame.
 */
class GuideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final GuideAC activity;
	
	GuideAnimationUpdateListener(GuideAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		
	}

}
