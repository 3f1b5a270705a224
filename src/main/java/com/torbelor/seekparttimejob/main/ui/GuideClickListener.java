/*
 * Dismisses the job-details guide image: plays the supplied animation on guideIv, hides it and
 * records show_guide_page_detial = true in mPrefer.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.view.animation.Animation;

class GuideClickListener implements View.OnClickListener {

	final JobDetailsAC activity;
	private final Animation animation;

	GuideClickListener(JobDetailsAC activity, Animation animation) {
		super();
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public void onClick(View v) {
		activity.guideIv.startAnimation(animation);
		activity.guideIv.setVisibility(View.GONE);
		// commit() writes the flag synchronously on the click thread.
		activity.mPrefer.edit().putBoolean("show_guide_page_detial", true).commit();
	}

}
