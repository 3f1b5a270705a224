package com.torbelor.seekparttimejob.my.ui;

class RecommendRefreshDoneRunnable implements Runnable {
	final MyRecommendAC activity;
	
	RecommendRefreshDoneRunnable(MyRecommendAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Stops the footer and sets the no-more-data hint, since updateFooterHint(false) selects that
		// text.
		activity.listView.stopLoadMore();
		activity.updateFooterHint(false, activity.listView);
	}
}
