/*
 * Ends the load-more state of ActiveAC's list and switches its footer hint off with
 * setFootHint(false).
 */
package com.torbelor.seekparttimejob.main.ui;

class ActiveLoadRunnable implements Runnable {

	final ActiveAC activity;

	ActiveLoadRunnable(ActiveAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.stopLoadMore();
		activity.setFootHint(false, activity.listView);
	}

}
