/*
 * Routes pull-to-refresh to refreshList and load-more to loadMore on MySalaryAC.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class SalaryListLoadListener implements XListViewListener {
	final MySalaryAC salaryActivity;

	SalaryListLoadListener(MySalaryAC salaryActivity) {
		this.salaryActivity = salaryActivity;
	}

	@Override
	public void onRefresh() {
		salaryActivity.refreshList();
	}

	@Override
	public void onLoadMore() {
		if (salaryActivity.hasMore) {
			salaryActivity.loadMore();
		} else {
			// When hasMore is false no query is made. The footer's loading state is stopped after
			// 500 ms instead.
			new Handler().postDelayed(new SalaryLoadMoreTask(this), 500);
		}
	}
	
}
