/*
 * Stops the comment list's load-more footer, reaching the list through the listener's activity
 * field.
 */
package com.torbelor.seekparttimejob.main.ui;

class CommentLoadMoreRunnable implements Runnable {

	final CommentLoadListener callback;

	CommentLoadMoreRunnable(CommentLoadListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.listView.stopLoadMore();
	}

}
