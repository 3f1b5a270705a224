package com.torbelor.seekparttimejob.main.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class ActiveListLoadListener implements XListViewListener {
    final ActiveAC activity;

    ActiveListLoadListener(ActiveAC activity) {
        this.activity = activity;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.loadMore();
        }
        else {
            // With nothing more to load, no request is made; LoadingStopRunnable is posted to run
            // after 500 ms.
            new Handler().postDelayed(new LoadingStopRunnable(this), 500L);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        activity.reload();
    }
}
