/*
 * Forwards each click to WriteCommentAC.submitComment, with no checks of its own.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class WriteCommentSubmitListener implements View.OnClickListener {

	final WriteCommentAC activity;
	
	WriteCommentSubmitListener(WriteCommentAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitComment();
	}
}
