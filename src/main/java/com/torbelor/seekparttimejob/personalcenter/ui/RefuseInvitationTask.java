/*
 * Refuses the pending chat friend invitation for the profile's phone, encoded through NameCodec,
 * on whatever thread runs it. It then posts RefuseInvitationSuccessRunnable or
 * RefuseInvitationFailureRunnable to the UI thread.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;

/**
 * 拒绝好友申请
 */
class RefuseInvitationTask implements Runnable {

    private final ProgressDialog dialog;
    final PersonalCenterMainAC activity;

    RefuseInvitationTask(PersonalCenterMainAC activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Any exception, not only chat errors, goes to the failure runnable, which also dismisses
        // the dialog.
        try {
            EMChatManager.getInstance().refuseInvitation(NameCodec.encodeName(activity.phone));
            activity.runOnUiThread(new RefuseInvitationSuccessRunnable(this, dialog));
        } catch (final Exception e) {
            activity.runOnUiThread(new RefuseInvitationFailureRunnable(this, dialog, e));
        }
    }
}
