/*
 * Routes XListView pull events to MyJobAC: a refresh reloads the list, and a load-more fetches
 * another page only while hasMoreData is true.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class MyJobLoadListener implements XListViewListener {
	final MyJobAC activity;
	
	MyJobLoadListener(MyJobAC activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshList();

	}

	@Override
	public void onLoadMore() {
		if (activity.hasMoreData) {
			activity.loadMore();
		} else {
			// With no more data, the load-more state is stopped after 500 ms by
			// LoadMoreFinishTask.
			new Handler().postDelayed(new LoadMoreFinishTask(this), 500);
		}
	}
}
