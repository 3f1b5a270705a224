/*
 * Sends a chat contact request to the profile's phone, encoded through NameCodec, with the
 * localized add-friend text as the request message. It runs on a background thread and posts
 * AddContactSuccessRunnable or AddContactFailureRunnable to the UI thread.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import com.easemob.chat.EMContactManager;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.tool.LogUtils;

/**
 * 添加联系人任务
 */
class AddContactTask implements Runnable {
    final AddFriendClickListener parent;

    AddContactTask(AddFriendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            String s = parent.activity.getResources().getString(
                    R.string.Add_a_friend);
            // If this call throws, both the log line and the success runnable are skipped.
            EMContactManager.getInstance().addContact(NameCodec.encodeName(parent.activity.phone), s);
            LogUtils.i("wk","用户资料页添加好友mUserPhoneNum=  "+NameCodec.encodeName(parent.activity.phone));
            parent.activity.runOnUiThread(new AddContactSuccessRunnable(this));
        } catch (final Exception e) {
            parent.activity.runOnUiThread(new AddContactFailureRunnable(this, e));
        }
    }
}
