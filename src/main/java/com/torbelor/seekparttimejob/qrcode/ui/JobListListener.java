/*
 * Forwards pull-to-refresh and load-more gestures from the list to the activity.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.os.Handler;

import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;

class JobListListener implements XListViewListener
{
    final SignRecordJobAC activity;

    JobListListener(SignRecordJobAC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        this.activity.onRefresh();
    }

    @Override
    public void onLoadMore()
    {
        if (this.activity.hasMore)
        {
            this.activity.loadMore();
        }
        else
        {
            // When no more pages remain, the load-more footer is stopped half a second later
            // instead of issuing a request.
            new Handler().postDelayed(new StopLoadMoreTask(this), 500);
        }
    }
}
