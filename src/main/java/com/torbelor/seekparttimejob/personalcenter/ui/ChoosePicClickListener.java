/*
 * Gallery option of the photo popup. It starts picture selection through PicDispose, then
 * dismisses the popup that the edit screen holds.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.PicDispose;

class ChoosePicClickListener implements android.view.View.OnClickListener {

    final PersonalInfoEditAC activity;

    ChoosePicClickListener(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PicDispose.choicePic(activity);
        //从选择窗口进入选择图片界面
        activity.photoPopup.dismiss();
    }
}
