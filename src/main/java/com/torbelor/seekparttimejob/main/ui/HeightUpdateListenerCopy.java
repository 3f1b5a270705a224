package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightUpdateListenerCopy implements ValueAnimator.AnimatorUpdateListener {
    final JobDetailsAC jobDetails;

    HeightUpdateListenerCopy(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        int i = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.jobDetails.marketingExplainRl
                .getLayoutParams();
        localLayoutParams.height = i;
        this.jobDetails.marketingExplainRl.setLayoutParams(localLayoutParams);
    }
}
