/*
 * Accepts a pending chat friend invitation for the profile's phone, encoded through NameCodec, on
 * whatever thread runs it. It then posts AcceptInvitationSuccessRunnable or
 * AcceptInvitationFailureRunnable to the UI thread. The dialog, friendId and failureMessage are
 * only carried through to those runnables.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;

/**
 * 接受好友申请
 */
class AcceptInvitationTask implements Runnable {
    private final ProgressDialog dialog;
    private final String friendId;
    final PersonalCenterMainAC activity;
    private final String failureMessage;

    AcceptInvitationTask(PersonalCenterMainAC activity, ProgressDialog dialog, String friendId, String failureMessage) {
        this.activity = activity;
        this.dialog = dialog;
        this.friendId = friendId;
        this.failureMessage = failureMessage;
    }

    @Override
    public void run() {
        // Any exception from the accept, not only chat errors, goes to the failure runnable, which
        // also dismisses the dialog.
        try {
            EMChatManager.getInstance().acceptInvitation(
                    NameCodec.encodeName(activity.phone));
            activity.runOnUiThread(new AcceptInvitationSuccessRunnable(this, dialog, friendId));
        } catch (Exception e) {
            activity.runOnUiThread(new AcceptInvitationFailureRunnable(this, dialog, failureMessage, e));
        }
    }
}
