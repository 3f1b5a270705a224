/*
 * Passes pull-to-refresh from the list view to MyReportListAC, skipping the call while the
 * activity's refreshing flag is set; load-more does nothing here.
 */
package com.torbelor.seekparttimejob.set.ui;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

/**
 * 功能：监听刷新监听
 */
class ReportListRefreshListener implements XListViewListener{
	
	final MyReportListAC owner;

	ReportListRefreshListener(MyReportListAC record) {
		this.owner = record;
	}

	@Override
	public void onRefresh() {
		// Blocks a second refresh while one is running; ReportListResultHandler clears refreshing
		// when each load ends.
		if (!owner.refreshing) {
			owner.refreshReports();
		}
	}

	@Override
	public void onLoadMore() {
		
	}

}
