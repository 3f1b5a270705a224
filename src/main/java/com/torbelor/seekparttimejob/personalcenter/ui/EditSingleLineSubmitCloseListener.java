/*
 * Click listener that finishes the single-line edit-with-submit activity, closing the screen on
 * any click.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 点击关闭本界面
 */
class EditSingleLineSubmitCloseListener implements View.OnClickListener {

    final EditSingleLineInfoWithSubmitAC activity;

    EditSingleLineSubmitCloseListener(EditSingleLineInfoWithSubmitAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
