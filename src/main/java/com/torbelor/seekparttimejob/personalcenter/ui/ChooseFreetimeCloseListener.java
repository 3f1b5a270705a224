/*
 * Click listener that finishes the free-time choosing activity it holds, so any click on the bound
 * view closes that screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 关闭本界面
 */
class ChooseFreetimeCloseListener implements View.OnClickListener {

    final ChooseFreetimeAc activity;

    ChooseFreetimeCloseListener(ChooseFreetimeAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
