/*
 * Activity that lists salary records under two tabs in a paged XListView. onCreate reads
 * partTimeId, builds the views and listeners, then starts SalarySumTask with a
 * SalarySummaryHandler under a loading dialog. showAdapter attaches an adapter over salaryList and
 * requests the first page through PayTask, whose results go to SalaryListHandler. The status field
 * selects which records the query returns, and currentPage, totalCount, loadedCount and pageIndex
 * drive paging. Tab clicks reload with the tab index as the status and slide the half-screen
 * indicator.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.model.MySalary;
import com.torbelor.seekparttimejob.my.task.PayTask;
import com.torbelor.seekparttimejob.my.task.SalarySumTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.ScreenUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

public class MySalaryAC extends AfterLoginBaseAC implements
		android.view.View.OnClickListener {
	// UI references.
	private HeaderBar titleBar;
	XListView listView;
	CustomLoadingLayout loadingLayout;
	TextView loadTipView, sumSalaryView;
	TextView waitToSureTab, alreadySureTab;
	private LinearLayout selectedTab;

	/**
	 * 0 is the wait-to-confirm tab and 1 is the already-confirmed tab, matching the tags set in
	 * initViews.
	 */
	private int currentTab;
	private int tabHalfWidth;

	List<MySalary> salaryList;
	MySalaryAdapter adapter;
	private int status;
	private String partTimeId;

	PayTask salaryQueryTask;

	/**
	 * hasMoreData compares currentPage with the page count derived from totalCount, and loadMore
	 * computes the next request from loadedCount and pageIndex.
	 */
	int currentPage, totalCount, loadedCount;
	int pageIndex;
	float unconfirmedAmount;

	boolean isLoading = false;
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	boolean hasMore = true;

	/**
	 * Rows per page; the first-page requests pass pageSize - 1 as the rows argument, so they send
	 * start 0 and rows 9.
	 */
	private final int pageSize = 10;

	/*********************************** 初始化UI start **********************************/
	private void initViews() {
		titleBar = HeaderBar.createIntTitle(
				findViewById(R.id.ac_ms_head),
				R.string.my_salary, true,
				R.drawable.ic_head_back, false, 0, false, 0);

		listView = (XListView) findViewById(R.id.ac_ms_ltv);
		// The list starts with both pull refresh and pull load turned off.
		disablePullRefresh(listView);

		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_ms_loading_cll);
		loadTipView = (TextView) findViewById(R.id.ac_ms_load_tip_tv);

		sumSalaryView = (TextView) findViewById(R.id.ac_ms_sum_salary_value_tv);

		// tab
		waitToSureTab = (TextView) findViewById(R.id.ac_ms_tab_wait_to_sure_tv);
		// Each tag is the tab index that onClick reads back and uses both as currentTab and as the
		// status sent to the server.
		waitToSureTab.setTag(0);

		alreadySureTab = (TextView) findViewById(R.id.ac_ms_tab_already_sure_tv);
		alreadySureTab.setTag(1);

		selectedTab = (LinearLayout) findViewById(R.id.ac_ms_tab_selected_ll);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectedTab
				.getLayoutParams();
		// The indicator is half the screen wide, so shifting it by tabHalfWidth puts it under the
		// second tab. On a 1080-pixel screen it is 540 wide and sits at translationX 540 for tab
		// 1.
		tabHalfWidth = ScreenUtils.getScreenWidth(this) / 2;
		params.width = tabHalfWidth;
		selectedTab.setLayoutParams(params);

		// 初始化选项卡状态(通过intent)
		Intent intent = getIntent();
		status = intent.getIntExtra("status", 0);
		currentTab = 0;
		// Any positive intent status starts on tab 1 and moves the indicator without animation.
		// status keeps the intent value, so status 2 queries with 2 while tab 1 is shown.
		if (status > 0) {
			currentTab = 1;
			selectedTab.setTranslationX(selectedTab.getTranslationX()
					+ currentTab * tabHalfWidth);
		}
	}

	// 切换选项卡，重新加载
	private void reloadWithStatus(int status) {
		this.status = status;
		// Clearing first drops the previous tab's rows; the list stays hidden and the loading
		// layout shown while the request runs.
		salaryList.clear();
		listView.setVisibility(View.INVISIBLE);
		loadTipView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		this.isLoading = true;
		loadSalaries(0, pageSize - 1);
	}

	// 取工资发放方案列表
	private void loadSalaries(int pageIndex, int pageSize) {
		// Each call builds a fresh PayTask and SalaryListHandler, replacing the saved task
		// reference.
		salaryQueryTask = new PayTask(this, new SalaryListHandler(this));
		String token = mPrefer.getString("last_login_suc_token", "");
		String openId = Tools.getCurrentUserOpenId(mPrefer);
		// The parameters shadow the pageIndex and pageSize fields, so start and rows come from the
		// arguments, not the fields; all values are sent as strings.
		String status = "" + this.status;
		String start = "" + pageIndex;
		String rows = "" + pageSize;
		salaryQueryTask.execute(token, openId, status, start, rows, partTimeId);
	}

	// 设置PullList不可加载更多，不可刷新
	private void disablePullRefresh(XListView ltv) {
		ltv.setPullLoadEnable(false);
		ltv.setPullRefreshEnable(false);
	}

	// 设置footer提示语
	void setFooterHint(boolean hasMoreData, XListView ltv) {
		// With more data the footer shows the ready hint, otherwise the no-more-data text.
		int resId = hasMoreData ? R.string.xlistview_footer_hint_ready
				: R.string.have_no_datas_to_load_more;
		ltv.setFootReadyText(resId);
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new SalaryBackClickListener(this));
		listView.setOnItemClickListener(new SalaryItemClickListener(this));
		listView.setXListViewListener(new SalaryListLoadListener(this));
		waitToSureTab.setOnClickListener(this);
		alreadySureTab.setOnClickListener(this);
	}

	// 切换选项卡
	private void switchTab(int newTab) {
		// The reload is requested before the animation, and currentTab changes only after both.
		reloadWithStatus(newTab);
		animateTabIndicator(newTab);
		currentTab = newTab;
	}

	/**
	 * 刷新list
	 */
	final void refreshList() {
		// A refresh restarts from start 0 and disables pull-to-load so a load-more is not
		// triggered alongside it.
		isRefreshing = true;
		isLoadingMore = false;
		listView.setPullLoadEnable(false);
		loadSalaries(0, pageSize - 1);
	}

	// 选中效果
	private void animateTabIndicator(int multiple) {
		LogUtils.v("YXD10", "multiple = " + multiple);
		ObjectAnimator animator = ObjectAnimator.ofFloat(selectedTab,
				"translationX", tabHalfWidth * multiple).setDuration(200);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
	}

	/********************************** 初始化UI end **********************************/

	/*********************************** 加载数据 start ********************************/
	/**
	 * 加载更多
	 */
	final void loadMore() {
		// hasMore is recomputed on every load-more request.
		hasMore = hasMoreData();
		if (hasMore) {
			isRefreshing = false;
			isLoadingMore = true;
			listView.setPullRefreshEnable(false);

			// nextEnd is passed as the rows argument. With loadedCount 10, pageIndex 9 and
			// totalCount 25, nextStart is 20 and remainCount is 15, so nextEnd is 19; with
			// totalCount 15, remainCount is 5 and nextEnd is 14.
			int nextStart = loadedCount + pageSize;
			int remainCount = totalCount - (pageIndex + 1);
			int nextEnd = (remainCount >= pageSize ? pageIndex + pageSize
					: remainCount + pageIndex);
			loadSalaries(nextStart, nextEnd);
		} else {
			// With no further pages, a SalaryStopRefreshTask is posted to run after 500 ms.
			new Handler().postDelayed(new SalaryStopRefreshTask(this), 500);
		}
	}

	// 是否还有更多数据
	private boolean hasMoreData() {
		// The page count is totalCount divided by pageSize, rounded up: 25 rows give 3 pages, 20
		// give 2, and 0 give 0, so an empty result reports no more data.
		int pageCount = totalCount / pageSize;
		pageCount = (totalCount % pageSize > 0 ? pageCount + 1 : pageCount);
		return currentPage < pageCount;
	}

	/**
	 * 取数据
	 */
	private void loadInitialData() {
		fetchSalaryList();
	}

	/**
	 * 取薪资方案
	 */
	private void fetchSalaryList() {
		// The dialog is not cancelable and is shown before the summary task starts with token,
		// open id and partTimeId.
		LoadingDialogManager.getInstance().showDialog(this,
				getString(R.string.pdm_now_loding), false);
		new SalarySumTask(this, new SalarySummaryHandler(this)).execute(Tools
				.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer), partTimeId);
	}

	/**
	 * 显示adapter
	 */
	final void showAdapter() {
		// A new adapter wraps salaryList each time, then the first page is requested with start 0
		// and rows pageSize - 1.
		loadingLayout.setVisibility(View.VISIBLE);
		adapter = new MySalaryAdapter(salaryList, this);
		listView.setAdapter(adapter);
		this.isLoading = true;
		loadSalaries(0, pageSize - 1);
	}

	/********************************* 加载数据 end **********************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 41:
			// Only request 41 returning 151 refetches the summary, and 151 is passed on to this
			// activity's own caller.
			if (resultCode == 151) {
				fetchSalaryList();
				setResult(151);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// hasNewSalaryConfirm is true only when unconfirmedAmount is above zero.
		mApp.hasNewSalaryConfirm = (unconfirmedAmount > 0);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_ms_tab_wait_to_sure_tv:
		case R.id.ac_ms_tab_already_sure_tv:
			// Tapping the tab that is already selected does nothing.
			int newTab = (Integer) v.getTag();
			if (currentTab != newTab) {
				switchTab(newTab);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_salary);
		
		partTimeId = getIntent().getStringExtra("partTimeId");
		// A missing or empty partTimeId becomes the empty string before any task reads it.
		if(TextUtils.isEmpty(partTimeId)){
			partTimeId =  "";
		}
		
		// initViews must run before bindListeners, which attaches listeners to the views it looks
		// up.
		initViews();
		bindListeners();
		loadInitialData();
	}
}
