/*
 * Routes XListView's pull gestures to PartTimeJobFragment: a pull-down calls refreshJobs, and a
 * pull-up calls loadMoreJobs while fragment.hasMore is true.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Handler;

/**
 * 处理兼职ListView下拉刷新和上拉加载事件
 */
class JobListLoadListener implements
		com.torbelor.seekparttimejob.customview.xlistview.XListViewListener {
	final PartTimeJobFragment fragment;

	JobListLoadListener(PartTimeJobFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMore) {
			fragment.loadMoreJobs();
		} else {
			// 没有更多数据
			Handler handler = new Handler();
			// Once loadMoreJobs has found no further pages, the footer's loading state is just
			// ended after 500 ms and no request is sent.
			handler.postDelayed(new StopLoadMoreRunnable(this), 500);
		}

	}

	@Override
	public void onRefresh() {
		fragment.refreshJobs();
	}

}
