/*
 * Delayed task posted by loadMoreJobs once the last page is reached: it ends the load-more footer
 * state and switches the footer to its no-more text.
 */
package com.torbelor.seekparttimejob.main.ui;

class StopRefreshRunnable implements Runnable {
    final PartTimeJobFragment fragment;

    StopRefreshRunnable(PartTimeJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.jobListView.stopLoadMore();
        this.fragment.setFooterHint(false, this.fragment.jobListView);
    }
}
