package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.view.animation.Animation;

class MainGuideMyClickListener implements View.OnClickListener {
    final MainV2AC host;
    private final Animation animation;

    MainGuideMyClickListener(MainV2AC host, Animation animation) {
        this.host = host;
        this.animation = animation;
    }
    @Override
    public void onClick(View v) {
        host.guideIvMy.startAnimation(animation);
        host.guideIvMy.setVisibility(View.GONE);
        // Stores true under show_guide_page_my. Commit writes it synchronously before the click
        // returns.
        host.mPrefer.edit().putBoolean("show_guide_page_my", true).commit();
    }
}
