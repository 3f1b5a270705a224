/*
 * Shows the logged-in user's past job applications. onCreate inflates the ac_history layout, looks
 * up the title bar, list, loading layout and tip text, and attaches a back listener and an
 * item-click listener. It then starts a HistoryTask with the current token and openId. The task is
 * given a HistoryTaskCallback that holds this activity, so results reach the screen through that
 * callback and the adapter field, not through code in this class.
 */
package com.torbelor.seekparttimejob.history.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.model.ApplyJob;
import com.torbelor.seekparttimejob.task.HistoryTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

/**
 * 	历史申请记录类.<br>
 *  Description: 历史申请action
 *  
 */
public class HistoryAC extends AfterLoginBaseAC {

	private TitleBar titleBar;
	/**
	 * 	历史申请列表.
	 */
	ListView dataListView;
	/**
	 * 	列表加载刷新用布局.
	 */
	CustomLoadingLayout loadingLayout;
	/**
	 * 	列表加载提示文本.
	 */
	TextView loadTipView;
	/**
	 * 	ListView适配器.
	 */
	HistoryAdapter historyAdapter;

	List<ApplyJob> applyJobs;

	/**
	 * 	初始化相关试图对象.
	 */
	private void initViews() {
		titleBar = TitleBar.create(findViewById(R.id.ac_hs_head), R.string.my_part_time_job, true, R.drawable.ic_head_back, false, 0, false, 0);
		dataListView = (ListView) findViewById(R.id.ac_hs_datas_ltv);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_hs_loading_cll);
		loadTipView = (TextView) findViewById(R.id.ac_hs_load_tip_tv);
	}
	
	/**
	 * 	为相关试图对象绑定监听器.
	 */
	private void bindListeners() {
		titleBar.setLeftClickListener(new BackClickListener(this));
		dataListView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initViews, because findViewById only finds views in the
		// inflated layout. bindListeners must follow initViews, or titleBar and dataListView are
		// still null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_history);
		initViews();
		bindListeners();
		initData();
	}
	
	private void initData() {
		requestHistory();
	}
	
	private void requestHistory() {
		new HistoryTask(this, new HistoryTaskCallback(this)).execute(new String[]{Tools.getCurrentUserToken(preferences), Tools.getCurrentUserOpenId(preferences), "0", "99"});
	}
	
}
