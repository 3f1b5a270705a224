/*
 * Runnable that ends the list's load-more animation, reaching the activity through the listener
 * that scheduled it.
 */
package com.torbelor.seekparttimejob.company.ui;

class StopLoadMoreTask implements Runnable {

	private final RefreshListener listener;

	StopLoadMoreTask(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// 停止上拉
		this.listener.activity.listView.stopLoadMore();
	}

}
