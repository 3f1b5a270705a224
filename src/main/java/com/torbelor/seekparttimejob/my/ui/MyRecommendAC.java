/*
 * Lists recommended part-time jobs page by page in an XListView, through a JobListAdapter that is
 * also given the ids of jobs already read from the local FinalDb. onCreate finds the views, binds
 * listeners and requests the first page with offset 0 and limit 9. Later pages come through
 * loadMore and a full reload through refresh; each sends a RecommendJobTask whose result goes to
 * RecommendJobHandler. Both pull gestures start disabled, and refresh and loadMore each disable
 * the other gesture while they run.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.ui.JobListAdapter;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.my.task.RecommendJobTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MyRecommendAC extends AfterLoginBaseAC {

	// 头部
	private HeaderBar headBar;

	RelativeLayout loadLayout;
	CustomLoadingLayout loadingLayout;
	TextView loadTipTv;

	RecommendJobTask recommendTask;

	RelativeLayout contentLayout;
	XListView listView;

	int totalCount; // 推荐岗位总数
	int pageIndex; // 当前要加载的页号
	/**
	 * loadMore starts its next request at offset + pageSize.
	 */
	int offset;
	int loadedCount; // 已加载的岗位数

	List<PartTimeJob> jobs; // 岗位列表数据
	JobListAdapter jobAdapter; // 岗位列表适配器
	private final int pageSize = 10;
	
	FinalDb db;
	ArrayList<String> readJobIds;

	boolean firstLoad = true;
	boolean refreshing = false; // 是否正在刷新，默认是不刷新的
	boolean loadingMore = false; // 是否正在加载更多，默认不是
	boolean hasMore = true; // 是否有更多，默认有

	/**
	 * Checked only on return from request 29, and cleared there after the redraw.
	 */
	boolean needRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_recommend_list);
		db = mApp.getDb();
		initViews();
		bindListeners();
		loadData();
	}

	// 根据布局xml初始化界面上可视化元素
	private void initViews() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_my_recommend_head),
				R.string.recommend_job, true, R.drawable.ic_head_back, false, 0, false, 0);

		loadLayout = (RelativeLayout) findViewById(R.id.ac_my_recommend_load_rl);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_my_recommend_laoding_cll);
		loadTipTv = (TextView) findViewById(R.id.ac_my_recommend_laod_tip_tv);

		contentLayout = (RelativeLayout) findViewById(R.id.ac_my_recommend_content_rl);
		listView = (XListView) findViewById(R.id.ac_my_recommend_xlv);

		disablePull(listView);
	}

	// 默认禁止下拉刷新和上拉加载
	private void disablePull(XListView xListView) {
		listView.setPullRefreshEnable(false); // 禁止下拉刷新
		listView.setPullLoadEnable(false); // 禁止上拉加载
	}

	// 根据是否还有数据设置列表底部的提示文字
	void updateFooterHint(boolean hasMoreData, XListView xListView) {
		xListView.setFootReadyText(hasMoreData ? R.string.xlistview_footer_hint_ready
				: R.string.have_no_datas_to_load_more);
	}

	// 绑定事件监听器
	private void bindListeners() {
		headBar.setLeftIconListener(new RecommendCloseListener(this));
		listView.setXListViewListener(new RecommendListViewListener(this)); // 岗位列表上拉刷新、下拉加载的监听器
		listView.setOnItemClickListener(new RecommendItemClickListener(this)); // 岗位列表的点击监听器
	}

	// 执行刷新操作
	final void refresh() {
		// Restarts at offset 0 with limit 9, the same first request that setupAdapter sends.
		refreshing = true;
		loadingMore = false;
		listView.setPullLoadEnable(false); // 刷新的时候禁掉上拉加载功能
		loadPage(0, pageSize - 1);
	}

	// 执行加载更多操作
	final void loadMore() {
		hasMore = hasMorePages(); // 是否有更多页的判断
		if (hasMore) {
			refreshing = false;
			loadingMore = true;
			listView.setPullRefreshEnable(false); // 加载的时候禁掉下拉刷新功能
			// Example with totalCount 25, loadedCount 10 and offset 0: the request starts at 10,
			// countLeft is 14, and since 14 >= 10 the limit is 20; with loadedCount 20 and offset
			// 10 it starts at 20, and countLeft 4 gives limit 24.
			int currentOffset = offset + pageSize; // 获取下次加载开始的偏移量
			int countLeft = totalCount - (loadedCount + 1); // 正常剩余的可加载数
			loadPage(currentOffset, countLeft >= pageSize ? (loadedCount + pageSize)
					: countLeft + loadedCount);
		} else {
			// With no pages left, nothing is requested; the done runnable runs after 500 ms on the
			// calling thread's looper.
			new Handler().postDelayed(new RecommendRefreshDoneRunnable(this), 500);
		}
	}

	// 根据偏移量加载指定的页
	private void loadPage(int offset, int limit) {
		recommendTask = new RecommendJobTask(this, new RecommendJobHandler(this));
		// Sent as token, open id, offset and limit, with the numbers as decimal strings; the token
		// comes from the last_login_suc_token preference, with "" when absent.
		String[] params = new String[] { mPrefer.getString("last_login_suc_token", ""),
				Tools.getCurrentUserOpenId(mPrefer), new StringBuilder().append(offset).toString(),
				new StringBuilder().append(limit).toString() };
		recommendTask.execute(params);
	}

	// 判断是否还有新页
	private boolean hasMorePages() {
		// Ceiling division: 25 jobs give 2 + 1 = 3 pages, 20 give exactly 2, and 0 gives none, so
		// loadMore requests nothing when the total is zero.
		int pages = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
		return pageIndex < pages;
	}

	// 加载数据
	private void loadData() {
		jobs = new ArrayList<PartTimeJob>();

		readJobIds = Tools.getAlreadyReadJobs(db, mPrefer);
		setupAdapter();
	}

	// 设置列表的适配器并加载第一页
	private void setupAdapter() {
		jobAdapter = new JobListAdapter(this, jobs, mApp, mPrefer, readJobIds);
		listView.setAdapter(jobAdapter);

		loadPage(0, pageSize - 1);
	}

	// 需要时刷新列表显示
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws the existing rows without reloading, and only if needRefresh was set; resetting
		// it stops later returns from redrawing again.
		if (requestCode == 29 && needRefresh) {
			jobAdapter.notifyDataSetChanged();
			needRefresh = false;
		}
	}

}
