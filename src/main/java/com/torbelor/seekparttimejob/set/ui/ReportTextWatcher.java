/*
 * Watches the report text box: after each edit it shows the edit hint icon only while the box is
 * empty, and it refreshes the character counter.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ReportTextWatcher implements TextWatcher {

	final ReportAC reportAc;

	ReportTextWatcher(ReportAC reportAc) {
		this.reportAc = reportAc;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		if (TextUtils.isEmpty(s.toString())) {
			reportAc.editIcon.setVisibility(View.VISIBLE);
		} else {
			reportAc.editIcon.setVisibility(View.GONE);
		}

		// The counter uses s.length(), so each UTF-16 unit counts as one character; for example,
		// 12 typed characters show "12 / 140".
		reportAc.wordCountView.setText(s.length() + " / " + 140);
	}

}
