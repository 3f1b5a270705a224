/*
 * Click listener that finishes the single-line editing activity, closing the screen on any click.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 点击关闭本界面
 */
class EditSingleLineCloseListener implements View.OnClickListener {

    final EditSingleLineInfoAC activity;

    EditSingleLineCloseListener(EditSingleLineInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
