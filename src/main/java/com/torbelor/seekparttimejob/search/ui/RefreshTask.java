/*
 * Ends the job list's load-more animation and calls setFootHint with false on SearchJobAC's job
 * list.
 */
package com.torbelor.seekparttimejob.search.ui;

class RefreshTask implements Runnable {
	final SearchJobAC activity;

	RefreshTask(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void run() {
		activity.jobListView.stopLoadMore();
		activity.setFootHint(false, activity.jobListView);
	}
}
