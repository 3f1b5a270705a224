/*
 * Runnable that stops the load-more state of MyJobAC's list and calls setFootHint with false.
 */
package com.torbelor.seekparttimejob.my.ui;

class RefreshFinishTask implements Runnable {
	final MyJobAC activity;
	
	RefreshFinishTask(MyJobAC activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.stopLoadMore();
		activity.setFootHint(false, activity.listView);
	}
}
