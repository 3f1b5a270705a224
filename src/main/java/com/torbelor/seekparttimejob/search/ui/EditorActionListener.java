/*
 * Handles the keyboard's search action in SearchV2AC's edit box. Empty input only shows a toast;
 * otherwise the soft keyboard is hidden and startSearch runs with record saving on.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class EditorActionListener implements TextView.OnEditorActionListener {
	final SearchV2AC activity;

	EditorActionListener(SearchV2AC searchV2ac) {
		this.activity = searchV2ac;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String contentString = v.getText().toString();
			if (TextUtils.isEmpty(contentString)) {
				Toast.makeText(activity, R.string.please_input_search_content, Toast.LENGTH_SHORT).show();
			} else {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				activity.startSearch(contentString, true);
			}
			// Returning true marks the search action as consumed even when the input was empty.
			// Other action ids return false so the default editor handling still runs.
			return true;
		} else {
			return false;
		}

	}
}
