/*
 * Delayed task that stops the list's load-more footer when no further page exists.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

class StopLoadMoreTask implements Runnable
{
    final JobListListener task;

    StopLoadMoreTask(JobListListener task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        this.task.activity.listView.stopLoadMore();
    }
}
