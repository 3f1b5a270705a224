/*
 * Delayed task posted when no more companies remain. It only ends the list's load-more state and
 * fetches nothing.
 */
package com.torbelor.seekparttimejob.my.ui;

class CollectCompanyLoadMoreTask implements Runnable {
	final CollectCompanyListLoadListener collectListener;

	CollectCompanyLoadMoreTask(CollectCompanyListLoadListener collectListener) {
		this.collectListener = collectListener;
	}

	@Override
	public void run() {
		collectListener.collectActivity.listView.stopLoadMore();
	}
}
