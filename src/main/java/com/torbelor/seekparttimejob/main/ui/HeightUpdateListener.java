package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final JobDetailsAC jobDetails;

    HeightUpdateListener(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        int i = ((Integer) paramValueAnimator.getAnimatedValue()).intValue();
        LinearLayout.LayoutParams jobParams = (LinearLayout.LayoutParams) this.jobDetails.marketingExplainRl
                .getLayoutParams();
        jobParams.height = i;
        this.jobDetails.marketingExplainRl.setLayoutParams(jobParams);
    }
}
