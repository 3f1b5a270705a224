/*
 * Shows the current user's reports and their replies in a list. onCreate finds the views and turns
 * off both pull-to-refresh and load-more, attaches the back and refresh listeners, then builds an
 * empty list and adapter and starts the first load. loadReports runs a ComplaintReplyTask with the
 * token and openId, and ReportListResultHandler receives its result. The firstLoad and refreshing
 * flags are set before a load starts.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.set.adapter.ReportAdapter;
import com.torbelor.seekparttimejob.set.model.ReportModel;
import com.torbelor.seekparttimejob.set.task.ComplaintReplyTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

/**
 * 举报列表
 *
 */
public class MyReportListAC extends AfterLoginBaseAC {
	private HeaderBar titleBar;

	/** 举报列表 */
	XListView listView;
	/** 举报列表数组 */
	ArrayList<ReportModel> reportList;
	/** 举报列表适配器 */
	ReportAdapter reportAdapter;

	/** 加载列表的异步任务 */
	ComplaintReplyTask loadTask;

	/** 列表加载界面布局 */
	RelativeLayout loadLayout;
	/** 列表加载动画布局 */
	CustomLoadingLayout loadingLayout;
	/** 列表加载提示文字 */
	TextView loadTipView;

	/** 本地页数记录 */
	int pageIndex;
	/** 集合是否首次加载记录 */
	boolean firstLoad = true;
	/** 下拉刷新中 */
	boolean refreshing = false;
	/** 加载更多中 */
	boolean loadingMore = false;

	/**
	 * 初始化举报列表及其适配器
	 */
	private void initAdapter() {
		// The list is created before the adapter that receives it, and the adapter is set on the
		// view before loadReports runs.
		reportList = new ArrayList<ReportModel>();
		reportAdapter = new ReportAdapter(this, reportList);
		listView.setAdapter(reportAdapter);

		// 默認第一次加載
		firstLoad = true;
		// Called last in onCreate, so the views and the refresh listener exist before any result
		// arrives.
		loadReports();
	}

	/**
	 * 禁用下拉刷新和加载更多
	 */
	private void disablePullLoad(XListView listView) {
		// 设置不可以加载更多
		listView.setPullLoadEnable(false);
		// 设置不可以下拉刷新
		listView.setPullRefreshEnable(false);
	}

	/**
	 * 加载举报列表
	 */
	private void loadReports() {

		// A fresh task is created per load, since an AsyncTask instance executes only once;
		// loadTask holds only the most recent one.
		loadTask = new ComplaintReplyTask(this, new ReportListResultHandler(this));
		// The token comes straight from preferences with an empty default; the openId is read
		// through Tools.
		String[] params = { mPrefer.getString("last_login_suc_token", ""), Tools.getCurrentUserOpenId(mPrefer) };
		loadTask.execute(params);
	}

	private void initTitleBar() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_av_head), R.string.my_report, true, R.drawable.ic_head_back, false, 0, false, 0);
		listView = (XListView) findViewById(R.id.report_list_lv);
		loadLayout = (RelativeLayout) findViewById(R.id.fm_ptj_load_rl);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.fm_ptj_loading_cll);
		loadTipView = (TextView) findViewById(R.id.fm_ptj_info_load_tip_tv);
		// Pulling to refresh and loading more are both disabled while the views are found, before
		// any listener is set.
		disablePullLoad(listView);
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new ReportListBackListener(this));
		// 为列表设置下拉刷新监听事件
		listView.setXListViewListener(new ReportListRefreshListener(this));
	}

	/**
	 * 刷新监听器相关方法
	 */

	final void refreshReports() {
		// The refreshing flag is raised before loading and is never reset in this class.
		refreshing = true;
		loadReports();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_report_list);

		// Views first, then listeners, then initAdapter, which needs listView set and starts the
		// first load.
		initTitleBar();
		bindListeners();
		initAdapter();
	}

}
