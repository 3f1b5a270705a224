/*
 * A click listener that closes CommentAC by calling finish(), whichever view was clicked.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class CommentFinishListener implements View.OnClickListener {

	final CommentAC activity;

	CommentFinishListener(CommentAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
