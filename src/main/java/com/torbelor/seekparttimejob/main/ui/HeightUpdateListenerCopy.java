/*
 * Applies the same steps as HeightUpdateListener. On each frame it reads the animator's Integer
 * value as a pixel height and writes it into the marketing explanation panel's LinearLayout
 * params.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightUpdateListenerCopy implements ValueAnimator.AnimatorUpdateListener {
    final JobDetailsAC jobDetails;

    HeightUpdateListenerCopy(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = ((Integer) animation.getAnimatedValue()).intValue();
        // The cast assumes the panel's parent is a LinearLayout. Params of another type would
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.jobDetails.marketingExplainRl
                .getLayoutParams();
        layoutParams.height = height;
        // Setting the params again makes the view request a new layout so the new height shows.
        this.jobDetails.marketingExplainRl.setLayoutParams(layoutParams);
    }
}
