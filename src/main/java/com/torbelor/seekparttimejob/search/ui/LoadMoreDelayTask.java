/*
 * Posted by LoadMoreListener when nothing more can load; it only ends the list's load-more
 * animation.
 */
package com.torbelor.seekparttimejob.search.ui;

class LoadMoreDelayTask implements Runnable {
	final LoadMoreListener listener;

	LoadMoreDelayTask(LoadMoreListener loadMoreListener) {
		this.listener = loadMoreListener;
	}

	@Override
	public void run() {
		listener.activity.jobListView.stopLoadMore();
	}
}
