/*
 * Stops the comment list's load-more state and turns its footer hint off through
 * setFootHint(false).
 */
package com.torbelor.seekparttimejob.main.ui;

class CommentRefreshRunnable implements Runnable {

	final CommentAC activity;

	CommentRefreshRunnable(CommentAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.stopLoadMore();
		activity.setFootHint(false, activity.listView);
	}

}
