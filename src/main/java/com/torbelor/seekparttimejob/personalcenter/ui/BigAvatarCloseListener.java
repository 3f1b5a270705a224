/*
 * Click listener that finishes the big-avatar activity it was given, closing that screen on any
 * click.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 关闭大图
 */
class BigAvatarCloseListener implements View.OnClickListener {

    final BigAvatarAc activity;

    BigAvatarCloseListener(BigAvatarAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
