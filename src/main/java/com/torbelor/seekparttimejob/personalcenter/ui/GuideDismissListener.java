/*
 * Closes the guide overlay on click and stores true under the show_guide_page_my_resume key in the
 * activity's preferences.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 引导页的关闭监听
 */
class GuideDismissListener implements View.OnClickListener {

    private final Animation animation;

    final PersonalCenterMainAC activity;

    GuideDismissListener(PersonalCenterMainAC activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        // The view is hidden right after its animation starts.
        activity.guideView.startAnimation(animation);
        activity.guideView.setVisibility(View.GONE);
        //保存显示信息
        activity.mPrefer.edit().putBoolean("show_guide_page_my_resume", true).commit();
    }
}
