/*
 * Text watcher for the motto field. After each change it shows the edit icon only while the text
 * is empty. It also updates the word counter.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class MottoTextWatcher implements TextWatcher {

    final EditMottoAC activity;

    MottoTextWatcher(EditMottoAC activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.editIcon.setVisibility(View.VISIBLE);
        } else {
            activity.editIcon.setVisibility(View.GONE);
        }
        // The counter is the current length over a fixed 40. For example, 12 characters display
        // "12 / 40".
        activity.wordCountTv.setText(new StringBuilder().append(s.length()).append(" / ").append(40).toString());
    }
}
