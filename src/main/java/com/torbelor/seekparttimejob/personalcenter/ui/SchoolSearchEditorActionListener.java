/*
 * Handles the keyboard's search action on the school search screen. Empty text shows a toast.
 * Otherwise it hides the soft keyboard, marks the search as new, and calls runSearch(0, 9). Every
 * search action is reported as handled, even the empty one; other actions return false for default
 * handling.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class SchoolSearchEditorActionListener implements TextView.OnEditorActionListener {

    final EditSchoolSearchAc activity;

    SchoolSearchEditorActionListener(EditSchoolSearchAc activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is not trimmed, so a query of only spaces still runs a search.
            if (TextUtils.isEmpty(v.getText().toString())) {
                Toast.makeText(activity, R.string.please_input_search_content,
                        Toast.LENGTH_SHORT).show();
            } else {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // isNewSearch makes SchoolSearchHandler reset paging and replace the results
                // instead of appending to them.
                activity.isNewSearch = true;
                activity.runSearch(0, 9);
            }
            handled = true;
        }
        return handled;
    }
}
