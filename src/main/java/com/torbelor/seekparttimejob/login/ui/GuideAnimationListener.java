package com.torbelor.seekparttimejob.login.ui;

import android.animation.Animator;

import com.torbelor.seekparttimejob.tool.Tools;

class GuideAnimationListener implements Animator.AnimatorListener {

	final GuideAC activity;
	
	GuideAnimationListener(GuideAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// Marks the first run as done and stores the current version code before judgeGoToWhere
		// picks the next screen.
		activity.mPrefer.edit()
				.putBoolean(
						"is_the_first_enter_the_app",
						false)
				.putInt("last_save_version_code",
						Tools.getVersionCode(activity))
				.commit();
		Tools.judgeGoToWhere(activity, activity.mApp, activity.mPrefer, true);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
