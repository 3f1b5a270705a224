/*
 * Runs once per frame of the ad slide: it moves the banner by the animated offset and sets the
 * list header spacer to adHeight plus that offset. For example, 337 and -100 give a spacer of 237.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class AdAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final MainPageFragment fragment;
	
	AdAnimUpdateListener(MainPageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int value = (Integer) animation.getAnimatedValue();
		int distance = fragment.adHeight + value;
		fragment.adLayout.setTranslationY(value);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fragment.headerRect
				.getLayoutParams();
		lp.height = distance;
		fragment.headerRect.setLayoutParams(lp);
	}

}
