/*
 * Shows the signed-in user's collected part-time jobs, with an empty-state tip when there are
 * none. onCreate sets the layout, binds the views and their listeners, then starts
 * CollectListTask. The task's result is routed to MyCollectHandler, which is given this activity.
 * When a screen opened with request code 28 returns, onActivityResult uses selectedPosition and
 * pendingRefresh to drop or redraw rows in the jobs list that adapter shows.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.main.request2.CollectListTask;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MyCollectAC extends AfterLoginBaseAC {

	/**
	 * 控件
	 */
	private HeaderBar headBar;
	RelativeLayout emptyLayout;
	CustomLoadingLayout loadingLayout;
	TextView loadTipTv;
	RelativeLayout contentRl;
	ListView listView;
	JobListAdapter adapter;
	List<PartTimeJob> jobs;
	ArrayList<String> jobIds;
	FinalDb db;
	/**
	 * -1 means no row is selected; onActivityResult removes a row only for an index in [0,
	 * jobs.size()).
	 */
	int selectedPosition = -1;
	/**
	 * When set, a return from request 28 with a result other than 137 triggers one adapter redraw,
	 * and the flag is then cleared.
	 */
	boolean pendingRefresh = false;

	/**
	 * 初始化标题栏
	 */
	private void initHeader() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_mc_head), R.string.my_collect, true,
				R.drawable.ic_head_back, false, 0, false, 0);

		contentRl = (RelativeLayout) findViewById(R.id.ac_mc_content_rl);
		listView = (ListView) findViewById(R.id.ac_mc_ltv);
		emptyLayout = (RelativeLayout) findViewById(R.id.ac_mc_load_rl);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_mc_loading_cll);
		loadTipTv = (TextView) findViewById(R.id.ac_mc_load_tip_tv);
		// bindListeners runs after this and attaches a retry click listener to this same view.
		loadTipTv.setClickable(false);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		headBar.setLeftIconListener(new CloseClickListener(this));
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		loadTipTv.setOnClickListener(new CollectRetryClickListener(this));
	}

	/**
	 * Hides the list container and reuses the load-tip view to show the no-collected-jobs text.
	 */
	final void showEmptyState() {
		contentRl.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		loadTipTv.setText(R.string.load_my_collect_jobs_no_datas);
		loadTipTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		requestCollectedJobs();
	}

	/**
	 * 请求收藏的兼职列表
	 */
	final void requestCollectedJobs() {
		String token = Tools.getCurrentUserToken(mPrefer);
		String userId = Tools.getCurrentUserOpenId(mPrefer);
		// Runs asynchronously with the token and open id read from mPrefer; the handler receives
		// the outcome.
		new CollectListTask(this, new MyCollectHandler(this)).execute(token, userId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 28) {
			if (resultCode == 137) {
				// Guards stale indexes: with three jobs and selectedPosition 3, nothing is removed
				// and pendingRefresh keeps its value.
				if (selectedPosition >= 0 && selectedPosition < jobs.size()) {
					jobs.remove(selectedPosition);
					adapter.notifyDataSetChanged();
					selectedPosition = -1;
					// Removing the last row switches the screen to the empty state.
					if (jobs.size() == 0) {
						showEmptyState();
					}
					pendingRefresh = false;
				}
			} else if (pendingRefresh) {
				adapter.notifyDataSetChanged();
				pendingRefresh = false;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initHeader, because findViewById searches it.
		setContentView(R.layout.ac_my_collect);
		db = mApp.getDb();
		initHeader();
		bindListeners();
		initData();
	}
}
