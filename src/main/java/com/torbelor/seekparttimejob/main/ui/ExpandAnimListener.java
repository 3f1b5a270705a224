/*
 * Listens to the expand animation of JobDetailsAC's marketing explanation panel. It blocks clicks
 * on the panel while the animation runs, then records the expanded state and allows clicks again.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.Animator;

class ExpandAnimListener implements Animator.AnimatorListener {
    final JobDetailsAC jobDetails;

    ExpandAnimListener(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Android's Animator also calls onAnimationEnd after a cancel, so this state is set even
        // when the animation is stopped early.
        this.jobDetails.marketingExplainExpanded = true;
        this.jobDetails.marketingExplainRl.setClickable(true);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        this.jobDetails.marketingExplainRl.setClickable(false);
    }
}
