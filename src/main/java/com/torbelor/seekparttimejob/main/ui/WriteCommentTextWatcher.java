/*
 * Keeps WriteCommentAC's clear button and word counter in step with the comment text after every
 * edit. The before-change and on-change callbacks do nothing.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class WriteCommentTextWatcher implements TextWatcher {

	final WriteCommentAC activity;
	
	WriteCommentTextWatcher(WriteCommentAC activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}
		// The counter shows the character count against a fixed 200, for example "37 / 200". This
		// watcher does not cap the length itself.
		activity.wordCountView.setText(s.length() + " / " + 200);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
