/*
 * Screen listing the current user's part-time jobs, loaded ten at a time through SignRecordTask
 * with results applied by JobQueryHandler. onCreate finds the views, attaches listeners, then
 * starts the first query; pull gestures stay disabled until that first response arrives. Refresh
 * and load-more each set a mode flag, disable the opposite gesture and request an inclusive index
 * range, and the handler uses the flag to update the paging fields.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.qrcode.signrecord.SignRecordTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

public class SignRecordJobAC extends AfterLoginBaseAC
{
    private HeaderBar headBar;

    RelativeLayout loadLayout;

    CustomLoadingLayout loadingLayout;

    TextView loadTipView;

    XListView listView;

    JobAdapter adapter;

    List<PartTimeJob> jobs;

    /**
     * Total number of matching jobs as reported by the last response; canLoadMore derives the page
     * count from it.
     */
    int totalCount;

    int pageIndex;

    /**
     * offset and lastIndex are the first and last inclusive indices of the newest loaded page, and
     * they build the next query range.
     */
    int offset;

    int lastIndex;

    private final int pageSize = 10;

    boolean isFirstLoad = true;

    boolean isRefreshing = false;

    boolean isLoadingMore = false;

    boolean hasMore = true;

    SignRecordTask queryTask;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sign_record);

        this.initViews();
        this.bindListeners();
        // initData runs last because it starts the query whose handler touches the views and
        // listeners set up above.
        this.initData();
    }

    private void initViews()
    {
        this.headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_sr_head), R.string.sign_record, true,
                R.drawable.ic_head_back, false, 0, false, 0);
        this.loadLayout = (RelativeLayout)findViewById(R.id.ac_sr_load_rl);
        this.loadingLayout = (CustomLoadingLayout)findViewById(R.id.ac_sr_loading_cll);
        this.loadTipView = (TextView)findViewById(R.id.ac_sr_load_tip_tv);
        this.listView = (XListView)findViewById(R.id.ac_sr_ltv);
        this.configureList(this.listView);
    }

    private void bindListeners()
    {
        this.headBar.setLeftIconListener(new FinishClickListener(this));

        this.listView.setXListViewListener(new JobListListener(this));
        this.listView.setOnItemClickListener(new JobItemClickListener(this));
    }

    private void initData()
    {
        this.jobs = new ArrayList<PartTimeJob>();
        this.setupAdapter();
    }

    private void setupAdapter()
    {
        this.adapter = new JobAdapter(this, this.jobs);
        this.listView.setAdapter(this.adapter);

        this.isFirstLoad = true;
        // The first query asks for indices 0 to 9, one page of pageSize items.
        this.loadJobs(0, 9);
    }

    private void loadJobs(int offset, int lastIndex)
    {
        queryTask = new SignRecordTask(this, new JobQueryHandler(
                this));
        // Parameters go in the order token, open id, start index, end index.
        String[] params = { Tools.getCurrentUserToken(mPrefer), Tools.getCurrentUserOpenId(mPrefer),
                offset + "", lastIndex + "" };

        this.queryTask.execute(params);
    }

    private void configureList(XListView listView)
    {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    void setFooterHint(boolean isNormal, XListView listView)
    {
        listView.setFootReadyText(isNormal ? R.string.xlistview_footer_hint_ready
                : R.string.have_no_datas_to_load_more);
    }

    final void onRefresh()
    {
        this.isRefreshing = true;
        this.isLoadingMore = false;

        // Load-more is disabled during a refresh so the two gestures cannot start overlapping
        // requests; the handler re-enables it.
        this.listView.setPullLoadEnable(false);

        this.loadJobs(0, 9);
    }

    final void loadMore()
    {
        this.hasMore = this.canLoadMore();
        if (this.hasMore)
        {
            this.isRefreshing = false;
            this.isLoadingMore = true;

            this.listView.setPullRefreshEnable(false);

            // next page range, the last index capped by the remaining items
            int offset = this.offset + this.pageSize;
            // Example with totalCount 25: from lastIndex 9, 15 remain, at least pageSize, so the
            // request is 10 to 19; from lastIndex 19, only 5 remain, so it is 20 to 24.
            int lastIndex = this.totalCount - (this.lastIndex + 1);
            lastIndex = lastIndex >= this.pageSize ? this.lastIndex + this.pageSize : lastIndex + this.lastIndex;
            this.loadJobs(offset, lastIndex);
        }
        else
        {
            new Handler().postDelayed(new StopRefreshTask(this), 500);
        }
    }

    private boolean canLoadMore()
    {
        // Rounds up: totalCount 25 gives 3 pages, so pageIndex 1 or 2 can load more and 3 cannot;
        // a total of 0 never loads more.
        int maxPage = this.totalCount / this.pageSize;
        maxPage = this.totalCount % this.pageSize > 0 ? maxPage + 1 : maxPage;
        return this.pageIndex < maxPage;
    }
}
