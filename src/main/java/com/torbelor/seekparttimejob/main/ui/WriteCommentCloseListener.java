/*
 * Finishes WriteCommentAC on click, without submitting anything or calling setResult.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class WriteCommentCloseListener implements View.OnClickListener {

	final WriteCommentAC activity;
	
	WriteCommentCloseListener(WriteCommentAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
