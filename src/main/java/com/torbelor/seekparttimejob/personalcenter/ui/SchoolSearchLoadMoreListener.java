/*
 * Load-more callback for the result list. If hasMore is set it calls loadMore. Otherwise, after
 * 500 ms, it only stops the list's loading footer through SchoolSearchLoadMoreRunnable. Refresh
 * does nothing.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class SchoolSearchLoadMoreListener implements XListViewListener {

    final EditSchoolSearchAc activity;

    SchoolSearchLoadMoreListener(EditSchoolSearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.loadMore();
        } else {
            new Handler().postDelayed(new SchoolSearchLoadMoreRunnable(this),
                    500);
        }
    }
}
