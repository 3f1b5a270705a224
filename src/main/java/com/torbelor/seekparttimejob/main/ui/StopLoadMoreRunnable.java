/*
 * Delayed task posted by JobListLoadListener that ends the job list's load-more footer state.
 */
package com.torbelor.seekparttimejob.main.ui;

class StopLoadMoreRunnable implements Runnable {
    final JobListLoadListener listener;

    StopLoadMoreRunnable(JobListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.jobListView.stopLoadMore();
    }
}
