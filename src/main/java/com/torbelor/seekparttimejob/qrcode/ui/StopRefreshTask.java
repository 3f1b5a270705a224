/*
 * Delayed task that stops the load-more footer and switches its hint to the no-more-data text.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

class StopRefreshTask implements Runnable
{
    final SignRecordJobAC activity;

    StopRefreshTask(SignRecordJobAC activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.listView.stopLoadMore();
        this.activity.setFooterHint(false, this.activity.listView);
    }
}
