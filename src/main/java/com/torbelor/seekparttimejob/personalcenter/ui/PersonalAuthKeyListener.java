/*
 * Dialog key listener that reports back-key events with repeat count 0 as handled, so back does
 * not get the dialog's default handling. Other keys pass through.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PersonalAuthKeyListener implements DialogInterface.OnKeyListener {

    final PersonalAuthAC activity;

    PersonalAuthKeyListener(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0;
    }
}
