/*
 * Routes the list's pull gestures to the activity. Pull-down calls refresh. Pull-up calls loadMore
 * while hasMore is true; otherwise it only ends the load-more animation 500 ms later through
 * StopLoadMoreTask.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class RefreshListener implements XListViewListener {

	final CompanyReleasedAC activity;

	RefreshListener(CompanyReleasedAC activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (this.activity.hasMore) {
			this.activity.loadMore();
		} else {
			// 没有更多要加载的了，0.5秒后停止加载
			new Handler().postDelayed(new StopLoadMoreTask(this), 500);
		}
	}

	@Override
	public void onRefresh() {
		this.activity.refresh();
	}

}
