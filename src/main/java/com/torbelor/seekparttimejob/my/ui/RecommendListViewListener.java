/*
 * XListView listener for MyRecommendAC. A pull refresh calls refresh. A load-more calls loadMore
 * while hasMore is true; otherwise it posts RecommendStopLoadRunnable to stop the footer after 500
 * ms.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class RecommendListViewListener implements XListViewListener {
	final MyRecommendAC activity;
	
	RecommendListViewListener(MyRecommendAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.refresh();
	}

	@Override
	public void onLoadMore() {
		if (activity.hasMore) {
			activity.loadMore();
		} else { 
			new Handler().postDelayed(new RecommendStopLoadRunnable(this), 500);
		}
	}
}
