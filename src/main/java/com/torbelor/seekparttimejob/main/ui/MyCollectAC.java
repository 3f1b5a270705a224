package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
	int selectedPosition = -1;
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
		loadTipTv.setClickable(false);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		headBar.setLeftIconListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				position -= listView.getHeaderViewsCount();
				if (position < 0 || position >= jobs.size()) {
					return;
				}
				PartTimeJob job = jobs.get(position);
				if (job == null) {
					return;
				}
				selectedPosition = position;
				pendingRefresh = true;
				String type = job.getType();
				String jobId = job.getJobId();
				job.setIsCollected(1);
				Intent intent = new Intent(MyCollectAC.this, JobDetailAC.class);
				intent.putExtra(Keys.BundleKey.JOB_ID, jobId);
				intent.putExtra("type", type);
				intent.putExtra("from", "collect");
				intent.putExtra("isCollect", String.valueOf(job.getIsCollected()));
				intent.putExtra(Keys.BundleKey.JOB_COLLECTED, false);
				intent.putExtra("isEnsure", job.getEnsure());
				mApp.setObject(job);
				startActivityForResult(intent, 28);
			}
		});
		loadTipTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				requestCollectedJobs();
			}
		});
	}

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
		new CollectListTask(this, new UITask() {
			@SuppressWarnings("unchecked")
			@Override
			public void onFinished(Object result) {
				contentRl.setVisibility(View.VISIBLE);
				if (result instanceof ArrayList<?>) {

					ArrayList<PartTimeJob> jobList = (ArrayList<PartTimeJob>) result;
					int len = jobList.size();
					for (int j = 0; j < len; j++) {
						if (!TextUtils.isEmpty(jobList.get(j).getType())) {
							int type = Integer.parseInt(jobList.get(j).getType());
							if (type == 5) {
								jobList.remove(j);
								len = jobList.size();
								j = len;
							}
						}
					}

					jobs = jobList;
					if (jobs != null && jobs.size() > 0) {

						adapter = new JobListAdapter(false, jobs, R.drawable.icon_station_fine);
						listView.setAdapter(adapter);
					} else {
						showEmptyState();
					}
				} else {
					showEmptyState();
				}
			}

			@Override
			public void onError() {
				showEmptyState();
			}

		}).execute(token, userId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 28) {
			if (resultCode == 137) {
				if (selectedPosition >= 0 && selectedPosition < jobs.size()) {
					jobs.remove(selectedPosition);
					adapter.notifyDataSetChanged();
					selectedPosition = -1;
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
		setContentView(R.layout.ac_my_collect);
		db = mApp.getDb();
		initHeader();
		bindListeners();
		initData();
	}
}
