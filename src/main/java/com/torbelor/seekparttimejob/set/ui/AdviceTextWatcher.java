/*
 * Keeps AdviceAC's edit hint icon and character counter in step with the feedback text after each
 * change.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 功能：意见反馈文本监听
 */
class AdviceTextWatcher implements TextWatcher{
	
	final AdviceAC owner;

	AdviceTextWatcher(AdviceAC record) {
		this.owner = record;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The hint icon is visible only while the box is empty.
		if (TextUtils.isEmpty(s.toString())) {
			owner.editImage.setVisibility(View.VISIBLE);
		} else {
			owner.editImage.setVisibility(View.GONE);
		}
		// The counter is shown against a fixed 400, so 12 characters displays as "12 / 400".
		owner.wordCountView.setText(s.length() + " / " + 400);
	}

}
