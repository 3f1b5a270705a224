/*
 * Camera option of the photo popup. It opens the camera through PicDispose, then dismisses the
 * popup that the edit screen holds.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.PicDispose;

class OpenCameraClickListener implements android.view.View.OnClickListener {

    final PersonalInfoEditAC activity;

    OpenCameraClickListener(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PicDispose.openCamera(activity);
        //从选择窗口进入拍照界面
        activity.photoPopup.dismiss();
    }
}
