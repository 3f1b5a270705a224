/*
 * Click listener that finishes the sex-editing activity, closing that screen on any click.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

/**
 * 关闭本界面
 */
class EditSexCloseListener implements View.OnClickListener {

    final EditSexInfoAC activity;

    EditSexCloseListener(EditSexInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
