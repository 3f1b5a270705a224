/*
 * Runnable that stops the load-more footer of the list view owned by the activity of the listener
 * it holds.
 */
package com.torbelor.seekparttimejob.my.ui;

class RecommendStopLoadRunnable implements Runnable {
	final RecommendListViewListener listener;
	
	RecommendStopLoadRunnable(RecommendListViewListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.listView.stopLoadMore();
	}
}
