/*
 * Opens the camera through PicDispose for the personal-auth activity, then dismisses that
 * activity's picture chooser dialog.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.PicDispose;

/**
 * 点击拍照
 */
class PersonalAuthCameraListener implements View.OnClickListener {

    final PersonalAuthAC activity;

    PersonalAuthCameraListener(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PicDispose.openCamera(activity);
        activity.picChooserDialog.dismiss();
    }
}
