package com.torbelor.seekparttimejob.main.ui;

import android.animation.Animator;

class CollapseAnimListener implements Animator.AnimatorListener {
    final JobDetailsAC jobDetails;

    CollapseAnimListener(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    public void onAnimationCancel(Animator paramAnimator) {
    }

    public void onAnimationEnd(Animator paramAnimator) {
        this.jobDetails.marketingExplainExpanded = false;
        this.jobDetails.marketingExplainRl.setClickable(true);
    }

    public void onAnimationRepeat(Animator paramAnimator) {
    }

    public void onAnimationStart(Animator paramAnimator) {
        this.jobDetails.marketingExplainRl.setClickable(false);
    }
}
