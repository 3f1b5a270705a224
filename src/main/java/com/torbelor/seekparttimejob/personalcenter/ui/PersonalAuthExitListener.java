/*
 * Click listener that dismisses the given confirm dialog and then finishes the personal-auth
 * activity. Confirming therefore closes both the dialog and the screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;

class PersonalAuthExitListener implements View.OnClickListener {

    final PersonalAuthAC activity;
    private final ConfirmDialog dialog;

    PersonalAuthExitListener(PersonalAuthAC activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
