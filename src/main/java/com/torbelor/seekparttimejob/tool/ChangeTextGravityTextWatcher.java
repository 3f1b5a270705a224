/*
 * TextWatcher that realigns a TextView after each edit; only type 0 has an effect, and any other
 * type leaves the gravity alone.
 */
package com.torbelor.seekparttimejob.tool;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 根据文本内容改变 TextView 的 gravity. TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT: the empty field
 * (its hint) is left-aligned, text is right-aligned.
 */
public class ChangeTextGravityTextWatcher implements TextWatcher {

	public static final int TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT = 0;

	private final int type;
	private final TextView textView;

	public ChangeTextGravityTextWatcher(int type, TextView textView) {
		this.type = type;
		this.textView = textView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (type == TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT) {
			// Gravity is re-set on every change: typing the first character switches LEFT to
			// RIGHT, deleting the last one switches it back, and CENTER_VERTICAL is kept either
			// way.
			textView.setGravity((TextUtils.isEmpty(s) ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
		}
	}
}
