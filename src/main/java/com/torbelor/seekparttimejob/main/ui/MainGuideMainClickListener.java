package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.view.animation.Animation;

class MainGuideMainClickListener implements View.OnClickListener {
    final MainV2AC host;
    private final Animation animation;

    MainGuideMainClickListener(MainV2AC host, Animation animation) {
        this.host = host;
        this.animation = animation;
    }
    @Override
    public void onClick(View v) {
        host.guideIv.startAnimation(animation);
        host.guideIv.setVisibility(View.GONE);
        // Stores true under show_guide_page_main. Commit writes it synchronously before the click
        // returns.
        host.mPrefer.edit().putBoolean("show_guide_page_main", true).commit();
    }
}
