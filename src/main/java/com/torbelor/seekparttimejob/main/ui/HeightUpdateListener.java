/*
 * On each animation frame, takes the animator's current Integer value as a pixel height and writes
 * it into the marketing explanation panel's LinearLayout params. This is what moves the panel's
 * height during expand or collapse.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final JobDetailsAC jobDetails;

    HeightUpdateListener(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does. A Float value
        // would throw ClassCastException here.
        int height = ((Integer) animation.getAnimatedValue()).intValue();
        LinearLayout.LayoutParams jobParams = (LinearLayout.LayoutParams) this.jobDetails.marketingExplainRl
                .getLayoutParams();
        jobParams.height = height;
        // The params have to be set back so the view requests a new layout. Editing the height
        // field alone does not trigger a re-layout.
        this.jobDetails.marketingExplainRl.setLayoutParams(jobParams);
    }
}
