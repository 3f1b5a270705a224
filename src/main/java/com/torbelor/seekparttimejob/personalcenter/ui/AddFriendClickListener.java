/*
 * Handles the add-friend button. A visitor gets a prompt to register, while a logged-in user
 * starts AddContactTask on a new thread; that task posts its results back through runOnUiThread.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

class AddFriendClickListener implements View.OnClickListener {

    final PersonalCenterMainAC activity;

    AddFriendClickListener(PersonalCenterMainAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isVisitor = Tools.isVisitor(activity.mPrefer);
        if (isVisitor) {// 若非用户自己登录,则弹出提示注册对话框
            Tools.inviteToRegist(activity, activity.getString(R.string.need_to_login), activity.getString(R.string.you_do_not_login_yet));
        } else {
            // Each click starts a fresh thread, so repeated taps send repeated requests.
            new Thread(new AddContactTask(this)).start();
        }
    }
}
