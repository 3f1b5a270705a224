/*
 * Forwards XListView pull gestures to SearchJobAC. A load-more with hasMore false makes no request
 * and instead stops the footer animation after 500 ms.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class LoadMoreListener implements XListViewListener {
	final SearchJobAC activity;

	LoadMoreListener(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void onRefresh() {
		activity.onRefresh();
	}

	@Override
	public void onLoadMore() {
		if (activity.hasMore) {
			activity.onLoadMore();
		} else {
			new Handler().postDelayed(new LoadMoreDelayTask(this), 500);
		}
	}
}
