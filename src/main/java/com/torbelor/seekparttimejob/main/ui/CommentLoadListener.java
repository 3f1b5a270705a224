/*
 * Forwards XListView pull gestures to CommentAC. Refresh always reloads, while load-more fetches
 * only when hasMore is set.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class CommentLoadListener implements XListViewListener {

	final CommentAC activity;

	CommentLoadListener(CommentAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.hasMore) {
			activity.loadMore();
		} else {
			// With nothing more to load, the footer's loading state is stopped after 500 ms on the
			// calling thread's Looper.
			Handler handler = new Handler();
			handler.postDelayed(new CommentLoadMoreRunnable(this), 500);
		}
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
