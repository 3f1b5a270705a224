/*
 * Runnable, posted with a delay, that stops the load-more state of MyJobAC's list view.
 */
package com.torbelor.seekparttimejob.my.ui;

class LoadMoreFinishTask implements Runnable {
	final MyJobLoadListener listener;
	
	LoadMoreFinishTask(MyJobLoadListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.stopLoadMore();
	}
}
