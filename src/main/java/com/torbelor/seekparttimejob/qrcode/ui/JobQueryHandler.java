/*
 * Applies a sign-record query result on the main thread, merging returned jobs into the activity's
 * list and then resetting the loading state for whichever of first load, refresh or load-more
 * started the request. The activity sets the mode flag before querying; this handler reads and
 * writes its paging fields directly and clears the flags and task reference at the end.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
class JobQueryHandler extends BaseHandler
{
    final SignRecordJobAC activity;

    JobQueryHandler(SignRecordJobAC activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        HashMap<Object, Object> map = (HashMap<Object, Object>)msg.obj;
        switch (msg.what)
        {
            // What 1 carries a failure description under resultDec, shown as a toast; what 0
            // carries the job list and the total count.
            case 1:
                String fail = (String)map.get("resultDec");
                Toast.makeText(this.activity, fail, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                List<PartTimeJob> jobs = (List<PartTimeJob>)map.get("partTimeJobList");
                // count arrives as a string; a missing or non-numeric value makes parseInt throw
                // before any view is updated.
                this.activity.totalCount = Integer.parseInt((String)map.get("count"));
                if (jobs != null && jobs.size() > 0)
                {
                    this.activity.loadTipView.setVisibility(View.GONE);
                    if (this.activity.isFirstLoad)
                    {
                        // First load and refresh both reset paging to page 1 with indices 0 to
                        // size-1; refresh also clears the old rows before the new page is added.
                        this.activity.pageIndex = 1;
                        this.activity.offset = 0;
                        this.activity.lastIndex = jobs.size() - 1;
                        if (!this.activity.listView.isShown())
                        {
                            this.activity.listView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (this.activity.isRefreshing)
                    {
                        this.activity.pageIndex = 1;
                        this.activity.offset = 0;
                        this.activity.lastIndex = jobs.size() - 1;
                        this.activity.jobs.clear();
                    }
                    else if (this.activity.isLoadingMore)
                    {
                        // Load-more advances by one page: with 10 rows shown and 10 returned,
                        // pageIndex goes from 1 to 2, offset from 0 to 10 and lastIndex from 9 to
                        // 19.
                        this.activity.pageIndex += 1;
                        this.activity.offset += 10;
                        this.activity.lastIndex += jobs.size();
                    }
                    this.activity.jobs.addAll(jobs);
                    if (this.activity.isFirstLoad || this.activity.isRefreshing)
                    {
                        // The layout animation is replayed only when the list is rebuilt from the
                        // top, not when rows are appended.
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this.activity,
                                R.anim.list_anim_layout);
                        this.activity.listView.setLayoutAnimation(controller);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                }
                else
                {
                    // An empty page with a total of zero or less shows the no-match tip in place
                    // of the list; an empty page with a positive total changes nothing.
                    if (this.activity.totalCount <= 0)
                    {
                        this.activity.loadTipView.setText(R.string.no_match_condition_part_time_jobs);
                        this.activity.loadTipView.setVisibility(View.VISIBLE);
                        this.activity.listView.setVisibility(View.GONE);
                        break;
                    }
                }
                break;
        }
        // This cleanup runs for every message, success or failure, so spinners stop and pull
        // gestures are re-enabled either way.
        if (this.activity.isFirstLoad)
        {
            this.activity.loadingLayout.setVisibility(View.GONE);
            // isShown is true only if the tip and all its ancestors are visible, so the load area
            // stays up when the no-match tip was just shown.
            if (!this.activity.loadTipView.isShown())
            {
                this.activity.loadLayout.setVisibility(View.GONE);
            }
            this.activity.isFirstLoad = false;
            this.activity.hasMore = true;
            this.activity.setFooterHint(true, this.activity.listView);
            this.activity.listView.setPullLoadEnable(true);
            this.activity.listView.setPullRefreshEnable(true);
        }
        else if (this.activity.isRefreshing)
        {
            this.activity.hasMore = true;
            this.activity.setFooterHint(true, this.activity.listView);
            this.activity.listView.stopRefresh();
            this.activity.listView.setPullLoadEnable(true);
            this.activity.listView.setRefreshTime(Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm"));
        }
        else if (this.activity.isLoadingMore)
        {
            this.activity.listView.stopLoadMore();
            this.activity.listView.setPullRefreshEnable(true);
        }
        this.activity.isRefreshing = false;
        this.activity.isLoadingMore = false;
        this.activity.queryTask = null;
    }
}
