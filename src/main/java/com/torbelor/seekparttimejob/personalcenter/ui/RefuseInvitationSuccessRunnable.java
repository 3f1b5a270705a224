/*
 * Runs on the UI thread after a refusal succeeds. It dismisses the progress dialog, hides the
 * bottom action buttons and sets result 160 with action refuse, leaving the screen open.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class RefuseInvitationSuccessRunnable implements Runnable {

    private final ProgressDialog dialog;
    final RefuseInvitationTask parent;

    RefuseInvitationSuccessRunnable(RefuseInvitationTask parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        parent.activity.bottomFunctionLayout.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The accept path shares code 160, and this action extra tells the two apart.
        intent.putExtra("action", "refuse");
        parent.activity.setResult(160, intent);//返回好友请求结果
    }
}
