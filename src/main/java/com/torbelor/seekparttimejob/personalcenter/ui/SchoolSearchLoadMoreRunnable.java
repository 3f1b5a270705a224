/*
 * Runnable that stops the search result list's load-more state, reaching the activity through the
 * listener that posted it.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

class SchoolSearchLoadMoreRunnable implements Runnable {

    final SchoolSearchLoadMoreListener listener;

    SchoolSearchLoadMoreRunnable(SchoolSearchLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.resultList.stopLoadMore();
    }
}
