/*
 * Runs on the UI thread when accepting a friend invitation throws. It dismisses the progress
 * dialog, then shows a long toast of the caller's failure text followed directly by the exception
 * message. It changes nothing else on the screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

class AcceptInvitationFailureRunnable implements Runnable {

    private final ProgressDialog dialog;
    final AcceptInvitationTask parent;
    private final String failureMessage;
    private final Exception error;

    AcceptInvitationFailureRunnable(AcceptInvitationTask parent, ProgressDialog dialog,
                                    String failureMessage, Exception exception) {
        this.parent = parent;
        this.dialog = dialog;
        this.failureMessage = failureMessage;
        this.error =  exception;

    }

    @Override
    public void run() {
        dialog.dismiss();
        // The two strings are joined with no separator.
        Toast.makeText(parent.activity, failureMessage + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
