/*
 * Runnable that ends the list's load-more state and sets the activity's footer hint with false.
 */
package com.torbelor.seekparttimejob.company.ui;

class RefreshTask implements Runnable {

	private final CompanyReleasedAC activity;

	RefreshTask(CompanyReleasedAC activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.listView.stopLoadMore();
		this.activity.setFooterHint(false, this.activity.listView);
	}

}
