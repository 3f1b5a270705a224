package com.torbelor.seekparttimejob.my.ui;

/**
 * Stops load-more and passes false to setFootHint for the company list.
 */
class CollectCompanyStopRefreshTask implements Runnable {
	final MyCollectCompanyAC collectActivity;

	CollectCompanyStopRefreshTask(MyCollectCompanyAC collectActivity) {
		this.collectActivity = collectActivity;
	}

	@Override
	public void run() {
		collectActivity.listView.stopLoadMore();
		collectActivity.setFootHint(false, collectActivity.listView);
	}
}
