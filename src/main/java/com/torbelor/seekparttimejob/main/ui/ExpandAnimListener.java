package com.torbelor.seekparttimejob.main.ui;

import android.animation.Animator;

class ExpandAnimListener implements Animator.AnimatorListener {
    final JobDetailsAC jobDetails;

    ExpandAnimListener(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    public void onAnimationCancel(Animator paramAnimator) {
    }

    public void onAnimationEnd(Animator paramAnimator) {
        this.jobDetails.isExpanded = true;
        this.jobDetails.expandLayout.setClickable(true);
    }

    public void onAnimationRepeat(Animator paramAnimator) {
    }

    public void onAnimationStart(Animator paramAnimator) {
        this.jobDetails.expandLayout.setClickable(false);
    }
}
