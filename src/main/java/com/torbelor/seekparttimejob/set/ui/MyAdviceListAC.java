/*
 * Shows the current user's feedback entries and their replies in a list. onCreate finds the views
 * and turns off both pull-to-refresh and load-more, attaches the back and refresh listeners, then
 * creates an empty list and adapter and starts the first load. loadAdvice starts a
 * FeedbackReplyTask with the token and openId, and AdviceListResultHandler receives its result.
 * The firstLoad and refreshing flags are set here before a load starts.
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
import com.torbelor.seekparttimejob.set.adapter.AdviceAdapter;
import com.torbelor.seekparttimejob.set.model.AdviceModel;
import com.torbelor.seekparttimejob.set.task.FeedbackReplyTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

/**
 * 意见反馈列表
 *
 */
public class MyAdviceListAC extends AfterLoginBaseAC {
	private HeaderBar titleBar;

	/** 反馈列表 */
	XListView listView;
	/** 反馈列表数组 */
	ArrayList<AdviceModel> adviceList;
	/** 反馈列表适配器 */
	AdviceAdapter adviceAdapter;

	/** 加载列表的异步任务 */
	FeedbackReplyTask loadTask;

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
	 * 初始化反馈列表及其适配器
	 */
	private void initAdapter() {
		// The list is created before the adapter that receives it, and the adapter is set before
		// the first load starts.
		adviceList = new ArrayList<AdviceModel>();
		adviceAdapter = new AdviceAdapter(this, adviceList);
		listView.setAdapter(adviceAdapter);

		// 默認第一次加載
		firstLoad = true;
		// Runs last in onCreate, so the list view and its listener already exist when the load
		// begins.
		loadAdvice();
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
	 * 加载意见反馈列表
	 */
	private void loadAdvice() {

		// Each call builds a new task because an AsyncTask can run only once; loadTask keeps a
		// reference to the latest one only.
		loadTask = new FeedbackReplyTask(this, new AdviceListResultHandler(this));
		// The token is read straight from preferences with an empty default, and the openId comes
		// from Tools.
		String[] params = { mPrefer.getString("last_login_suc_token", ""), Tools.getCurrentUserOpenId(mPrefer) };
		loadTask.execute(params);
	}

	private void initTitleBar() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_av_head), R.string.feedback_list, true, R.drawable.ic_head_back, false, 0, false, 0);
		listView = (XListView) findViewById(R.id.report_list_lv);
		loadLayout = (RelativeLayout) findViewById(R.id.fm_ptj_load_rl);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.fm_ptj_loading_cll);
		loadTipView = (TextView) findViewById(R.id.fm_ptj_info_load_tip_tv);
		// Both pull actions are turned off during view setup, before the refresh listener is
		// attached.
		disablePullLoad(listView);
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new MyAdviceBackListener(this));
		// 为列表设置下拉刷新监听事件
		listView.setXListViewListener(new AdviceListRefreshListener(this));
	}

	/**
	 * 刷新监听器相关方法
	 */

	final void refreshAdvice() {
		// refreshing is set before the load starts and is not cleared in this class.
		refreshing = true;
		loadAdvice();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_advice_list);

		// Order matters: the views must exist before listeners are attached and before initAdapter
		// sets the adapter and starts loading.
		initTitleBar();
		bindListeners();
		initAdapter();
	}

}
