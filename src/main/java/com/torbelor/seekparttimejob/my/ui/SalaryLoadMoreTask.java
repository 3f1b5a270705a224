/*
 * Delayed task that ends the salary list's load-more state when there was nothing more to fetch.
 */
package com.torbelor.seekparttimejob.my.ui;

class SalaryLoadMoreTask implements Runnable {
	final SalaryListLoadListener listener;

	SalaryLoadMoreTask(SalaryListLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.salaryActivity.listView.stopLoadMore();
	}
}
