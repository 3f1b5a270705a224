/*
 * Routes the pull-to-refresh and load-more gestures of the collected-company list to the owning
 * activity.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class CollectCompanyListLoadListener implements XListViewListener {
	final MyCollectCompanyAC collectActivity;

	CollectCompanyListLoadListener(MyCollectCompanyAC collectActivity) {
		this.collectActivity = collectActivity;
	}

	@Override
	public void onRefresh() {
		collectActivity.reloadCompanies();
	}

	@Override
	public void onLoadMore() {
		if(collectActivity.hasMoreData) {
			collectActivity.loadMore();
		}else {
			// When hasMoreData is false, no load is requested. The footer's loading state is
			// simply stopped after 500 ms.
			new Handler().postDelayed(new CollectCompanyLoadMoreTask(this), 500);
		}
	}
}
