/*
 * Listens to the collapse animation of JobDetailsAC's marketing explanation panel. It makes the
 * panel unclickable while the animation runs, then records the collapsed state and makes the panel
 * clickable again.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.Animator;

class CollapseAnimListener implements Animator.AnimatorListener {
    final JobDetailsAC jobDetails;

    CollapseAnimListener(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void onAnimationCancel(Animator animation) {
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel. Because of that, the flag and
     * clickability are restored even though onAnimationCancel is empty.
     */
    public void onAnimationEnd(Animator animation) {
        this.jobDetails.marketingExplainExpanded = false;
        this.jobDetails.marketingExplainRl.setClickable(true);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        this.jobDetails.marketingExplainRl.setClickable(false);
    }
}
