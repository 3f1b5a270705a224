/*
 * Save-button listener for the motto screen. It trims the motto field; if the text equals
 * originalMotto it just finishes, otherwise it calls submitMotto to send the new text.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.text.TextUtils;
import android.view.View;

class EditMottoSaveListener implements View.OnClickListener {

    final EditMottoAC activity;

    EditMottoSaveListener(EditMottoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result = activity.mottoEt.getText().toString().trim();
        if (TextUtils.isEmpty(result))
            result = "";
        if (result.equals(activity.originalMotto)) {
            activity.finish();
        } else
            activity.submitMotto();

    }
}
