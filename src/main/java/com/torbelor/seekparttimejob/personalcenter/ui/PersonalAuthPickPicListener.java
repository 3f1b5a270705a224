/*
 * Opens the picture picker through PicDispose for the personal-auth activity, then dismisses its
 * picture chooser dialog.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.PicDispose;

/**
 * 点击选择图片
 */
class PersonalAuthPickPicListener implements View.OnClickListener {

    final PersonalAuthAC activity;

    PersonalAuthPickPicListener(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PicDispose.choicePic(activity);
        activity.picChooserDialog.dismiss();
    }
}
