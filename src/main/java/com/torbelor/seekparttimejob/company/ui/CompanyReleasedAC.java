/*
 * Lists the jobs one company has posted in an XListView, ten at a time, sending inclusive index
 * ranges to CompanyJobListTask. loadMore and hasMoreJobs read the package-visible paging fields
 * totalCount, pageIndex, startIndex and endIndex to work out the next range, while refresh always
 * asks again for indexes 0 to 9. Tapping a row opens JobDetailsAC for result 29, and on return the
 * adapter is redrawn only when needsRefresh was set.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.company.task.CompanyJobListTask;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.JobListAdapter;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class CompanyReleasedAC extends AfterLoginBaseAC  {
	private HeaderBar titleBar;
	private FinalDb db;
	RelativeLayout loadingLayout;
	CustomLoadingLayout loadingView;
	TextView loadTipTv;
	RelativeLayout contentLayout;
	XListView listView;
	List<PartTimeJob> jobs;
	JobListAdapter jobAdapter;
	ArrayList<String> alreadyReadIds;
	boolean needsRefresh = false;
	boolean isReady = true;
	
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	boolean hasMore = true;
	
	private final int pageSize = 10;
	
	int totalCount, pageIndex, startIndex, endIndex;

	
	private void initViews()
	{
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_company_released_head), R.string.company_released_parttime2, true, R.drawable.ic_head_back, false, 0, false, 0);
		db = mApp.getDb();
		loadingLayout = (RelativeLayout) findViewById(R.id.ac_company_released_load_rl);
		loadingView = (CustomLoadingLayout) findViewById(R.id.ac_company_released_laoding_cll);
		loadTipTv = (TextView) findViewById(R.id.ac_company_released_laod_tip_tv);
		contentLayout = (RelativeLayout) findViewById(R.id.ac_company_released_content_rl);
		listView = (XListView) findViewById(R.id.ac_company_released_xlv);
		
		// Both pull gestures start off; refresh and loadMore each turn off the other gesture while
		// they run.
		disableListPull(listView);
	}
	
	CompanyJobListTask jobsTask;
	private void loadJobs(int startIndex, int endIndex)
	{
		// Each call replaces jobsTask with a new task; the parameters shadow the paging fields of
		// the same names.
		jobsTask = new CompanyJobListTask(this, new ReleasedJobHandler(this));
		
		jobsTask.execute(new String[]{
				mPrefer.getString("last_login_suc_token", ""),
				getIntent().getStringExtra("companyId"),
				startIndex + "",
				endIndex + ""
		}); 
	}
	
	private void disableListPull(XListView listView)
	{
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}

	/**
	 * 打开工作详细信息
	 */
	void openJobDetail(PartTimeJob partTimeJob)
	{
		// The job is flattened to a string map and sent as the dataMap extra.
		HashMap<String, String> jobDataMap = Tools.convertToHashMap(partTimeJob);
		Intent intent = new Intent(this, JobDetailsAC.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("dataMap", jobDataMap);
		startActivityForResult(intent, 29);
	}
	
	void saveReadId(String idFromNet)
	{
		Tools.saveNewReadId(db, mPrefer, idFromNet);
	}
	
	void setFooterHint(boolean ready, XListView listView)
	{
		if (ready)
		{
			listView.setFootReadyText(R.string.xlistview_footer_hint_ready);
		}
		else
		{
			listView.setFootReadyText(R.string.have_no_datas_to_load_more);
		}
	}
	
	private void initListeners()
	{
		titleBar.setLeftIconListener(new CompanyReleasedBackListener(this));

		listView.setXListViewListener(new RefreshListener(this));
		
		listView.setOnItemClickListener(new JobItemClickListener(this));
	}
	
	
	final void loadMore()
	{
		hasMore = hasMoreJobs();
		if (hasMore)
		{
			isRefreshing = false;
			isLoadingMore = true;
			listView.setPullRefreshEnable(false);
			// Worked example with totalCount 25: after range 0–9, 15 jobs are left, so the next
			// range is 10–19; after 10–19, 5 are left, so it is 20–24, which ends at the last
			// index.
			int startIndex4MoreJobs = startIndex + pageSize;
			int leftJobsCount = totalCount - (endIndex + 1);
			int endIndex4MoreJobs = leftJobsCount >= pageSize ? endIndex + pageSize : leftJobsCount + endIndex;
			loadJobs(startIndex4MoreJobs, endIndex4MoreJobs);
		}
		else
		{
			// With no page left, it only schedules RefreshTask on this thread after 500 ms.
			final Handler h = new Handler();
			h.postDelayed(new RefreshTask(CompanyReleasedAC.this), 500); 
		}
	}
	
	private boolean hasMoreJobs()
	{
		// Total pages round up: 25 jobs give 2 full pages plus a remainder, so 3. With 0 jobs
		// there are 0 pages, and this returns false while pageIndex is 0.
		int hasPage = totalCount / pageSize;
		int totalPage = totalCount % pageSize > 0 ? hasPage + 1 : hasPage;
		
		return pageIndex < totalPage;
	}
	
	final void refresh()
	{
		isRefreshing = true;
		isLoadingMore = false;
		listView.setPullLoadEnable(false);
		// Always starts again from the first page, whatever is already loaded.
		loadJobs(0, 9);
	}
	
	private void initData()
	{
		jobs = new ArrayList<PartTimeJob>();
		alreadyReadIds = Tools.getAlreadyReadJobs(db, mPrefer);
		
		setupAdapter();
	}
	
	private void setupAdapter()
	{
		jobAdapter = new JobListAdapter(this, jobs, mApp, mPrefer, alreadyReadIds);
		listView.setAdapter(jobAdapter);
		// The first page, indexes 0 to 9, is requested as soon as the adapter is attached.
		loadJobs(0, 9);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from a job detail only redraws the existing rows; no new request is made.
		if (requestCode == 29 && needsRefresh)
		{
			jobAdapter.notifyDataSetChanged();
			needsRefresh = false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_company_released_list);
		initViews();
		initListeners();
		initData();
	}


	


}
