/*
 * Passes pull-to-refresh from the list view to MyAdviceListAC, skipping the call while the
 * activity's refreshing flag is set; load-more does nothing here.
 */
package com.torbelor.seekparttimejob.set.ui;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

/**
 * 功能：刷新监听
 */
class AdviceListRefreshListener implements XListViewListener{

	final MyAdviceListAC owner;
	
	AdviceListRefreshListener(MyAdviceListAC record) {
		this.owner = record;
	}

	@Override
	public void onRefresh() {
		// Blocks a second refresh while one is running; AdviceListResultHandler clears refreshing
		// when each load ends.
		if (!owner.refreshing) {
			owner.refreshAdvice();
		}
	}

	@Override
	public void onLoadMore() {
	}

}
