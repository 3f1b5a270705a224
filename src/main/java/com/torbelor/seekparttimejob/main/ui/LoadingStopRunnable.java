package com.torbelor.seekparttimejob.main.ui;

class LoadingStopRunnable implements Runnable {
    final ActiveListLoadListener owner;

    LoadingStopRunnable(ActiveListLoadListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Ends the load-more state of the owner's listView.
        this.owner.activity.listView.stopLoadMore();
    }
}
