package com.torbelor.seekparttimejob.tool;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon while the field has text and hides it when the field is empty: GONE when
 * goneWhenEmpty is true, else INVISIBLE (keeps its space).
 */
public class ClearTextViewTextWatcher implements TextWatcher {

	private final View clearIcon;
	private final boolean goneWhenEmpty;

	public ClearTextViewTextWatcher(View clearIcon) {
		this(clearIcon, false);
	}

	public ClearTextViewTextWatcher(View clearIcon, boolean goneWhenEmpty) {
		this.clearIcon = clearIcon;
		this.goneWhenEmpty = goneWhenEmpty;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearIcon.setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE
				: goneWhenEmpty ? View.GONE : View.INVISIBLE);
	}
}
