/*
 * Runnable that stops load-more on the salary list and then passes false to setFooterHint for it.
 */
package com.torbelor.seekparttimejob.my.ui;

class SalaryStopRefreshTask implements Runnable {
	final MySalaryAC salaryActivity;

	SalaryStopRefreshTask(MySalaryAC salaryActivity) {
		this.salaryActivity = salaryActivity;
	}

	@Override
	public void run() {
		salaryActivity.listView.stopLoadMore();
		salaryActivity.setFooterHint(false, salaryActivity.listView);
	}
}
