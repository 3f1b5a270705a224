/*
 * Runs on the UI thread when refusing a friend invitation throws. It dismisses the progress dialog
 * and shows a long toast of a fixed refuse-failed prefix plus the exception message. It changes
 * nothing else on the screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

class RefuseInvitationFailureRunnable implements Runnable {

    final RefuseInvitationTask parent;
    private final ProgressDialog dialog;
    private final Exception error;

    RefuseInvitationFailureRunnable(RefuseInvitationTask parent, ProgressDialog dialog, Exception exception) {
        this.parent = parent;
        this.dialog = dialog;
        this.error = exception;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Toast.makeText(parent.activity,
                "拒绝失败:" + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
