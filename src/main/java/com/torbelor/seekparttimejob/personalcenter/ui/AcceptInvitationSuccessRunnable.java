/*
 * Runs on the UI thread once the chat-side accept succeeds. It dismisses the progress dialog, then
 * starts an AddFriendTask with the current user's token, the current user's phone and the friend
 * id; that task's result reaches FriendRequestHandler.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;

import com.torbelor.seekparttimejob.friend.task.AddFriendTask;
import com.torbelor.seekparttimejob.tool.Tools;

class AcceptInvitationSuccessRunnable implements Runnable {

    final AcceptInvitationTask parent;
    private final ProgressDialog dialog;
    private final String friendId;

    AcceptInvitationSuccessRunnable(AcceptInvitationTask parent, ProgressDialog dialog, String friendId) {
        this.parent = parent;
        this.dialog = dialog;
        this.friendId = friendId;
    }

    @Override
    public void run() {
        this.dialog.dismiss();

        // The dialog is already gone when this server call starts, so its outcome shows only
        // through FriendRequestHandler.
        AddFriendTask friendTask = new AddFriendTask(parent.activity,
                new FriendRequestHandler(parent.activity));
        friendTask.execute(Tools.getCurrentUserToken(parent.activity.mPrefer),
                Tools.getCurrentUserPhone(parent.activity.mApp.getDb(),
                        parent.activity.mPrefer), friendId);
    }
}
