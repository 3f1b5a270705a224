/*
 * Saves the activity's chosen free-time options when the reply button is clicked.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 选择时间回复按钮点击时执行的监听器
 */
class ChooseFreetimeClickListener implements View.OnClickListener {

    final ChooseFreetimeAc activity;

    ChooseFreetimeClickListener(ChooseFreetimeAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list are both passed on as null, so saveWorkTime gets one form
        // for "nothing selected".
        if (activity.selectedOptions != null && activity.selectedOptions.size() > 0) {
            activity.saveWorkTime(activity.selectedOptions);
        } else {
            activity.saveWorkTime(null);
        }
    }
}
