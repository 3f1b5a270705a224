/*
 * Shows a list of part-time jobs, picking its title and first data by the integer "from" extra of
 * the launching intent. onCreate opens the database, builds the views, binds listeners and then
 * runs initData. initData fills the list from stored rows for sources 0 and 4, or from a network
 * request for sources 1, 2 and 3; sources 1 and 2 also carry filter values read from the intent.
 * Pull-down refresh asks for the first range again, and loadMore works out the next range from
 * totalCount, pageOffset and loadedCount. Every request goes through requestJobs, which starts a
 * new JobListLoadTask with the stored login token, and isRefreshing and isLoadingMore record which
 * action started it.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.main.task.JobListLoadTask;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 兼职列表页面
 */
public class PartTimeJobListAC extends AfterLoginBaseAC {

	private TitleBar header;// 标题栏

	CustomLoadingLayout loadingLayout;
	TextView loadTipView;// 加载信息时显示的提示
	PullToRefreshListView listView;// 兼职列表信息
	PartTimeJobAdapter adapter;// 列表适配器
	List<PartTimeJob> jobs; // 信息列表数据
	private FinalDb db;
	int sourceFrom;// 数据来源，0：默认来源，1：专属兼职，2：搜索跳转过来，3:通知栏过来，4:消息页面过来
	int totalCount;// 兼职岗位的总数(用来确定是否有下一页)
	int currentPage;// 当前页数
	/**
	 * loadFromDb sets this to 1, so the first loadMore after a database load starts at 11, which
	 * is 1 + pageSize.
	 */
	int pageOffset;// 当前页的起始偏移量
	int loadedCount;// 当前已经加载的数量
	JobListLoadTask loadTask;// 获取网络数据的任务

	private String jobType;// 职位类型
	private String workTime;// 工作时间
	private String lowSalary;// 低工资
	private String highSalary;// 高工资
	private String searchConditions;// 搜索条件

	private final int pageSize = 10;// 每一页的加载数量
	boolean isNetworkMode = true;// 网络数据还是数据库数据模式
	boolean isRefreshing = false;// 是否是刷新状态
	boolean isLoadingMore = false;// 是否处于更多加载状态
	boolean hasMore = true;// 是否还有更多信息可以加载

	/**
	 * 初始化视图
	 */
	private void initViews() {

		Intent intent = getIntent();
		// A missing extra counts as 0, the default source. Values outside 0 to 4 leave the title
		// empty, and initData then loads nothing.
		sourceFrom = intent.getIntExtra("from", 0);

		String headTitle = "";
		if (sourceFrom == 0) {// 默认来源
			headTitle = getString(R.string.good_part_time_job);
		} else if (sourceFrom == 1) {// 专属兼职来源
			String companyName = intent.getStringExtra("desc");
			// The title is the desc extra followed by the special-recruit string; a missing desc
			// puts the text "null" in front.
			headTitle = companyName + getString(R.string.special_recruit);
		} else if (sourceFrom == 2) {// 搜索来源
			headTitle = getString(R.string.search_result);
		} else if (sourceFrom == 3) {// 通知栏来源
			headTitle = getString(R.string.good_part_time_job);
		} else if (sourceFrom == 4) {// 消息页面来源
			headTitle = getString(R.string.good_part_time_job);
		}

		// 设置标题
		header = TitleBar.create(
				findViewById(R.id.ac_ptjl_head),
				headTitle, true, R.drawable.ic_head_back,
				false, 0, false, 0);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_ptjl_loading_cll);
		loadTipView = (TextView) findViewById(R.id.ac_ptjl_info_load_tip_tv);
		listView = (PullToRefreshListView) findViewById(R.id.ac_ptjl_ptrltv);

		// setupListView enables pull at both ends. It blocks scrolling during a refresh and sets
		// the footer labels for loading more. It passes pauseOnScroll false and pauseOnFling true,
		// so images keep loading during normal scrolling and pause only during a fling.
		// bindListeners and initData depend on header and listView being set here.
		setupListView(listView);
	}

	/**
	 * 发送请求获取兼职工作列表
	 * @param start 开始位置
	 * @param end 结束位置
	 * @param jobType 职位类型
	 * @param workTime 工作时间
	 * @param lowSalary 低工资
	 * @param highSalary 高工资
	 * @param city 所在城市
	 * @param searchConditions 搜索条件：标题或者描述包含的关键字
	 */
	@SuppressWarnings("unchecked")
	private void requestJobs(int start, int end, String jobType,
			String workTime, String lowSalary, String highSalary, String city,
			String searchConditions) {

		// Each request builds a fresh task and replaces the loadTask reference, with a
		// JobsCallback around this activity.
		loadTask = new JobListLoadTask(this, new JobsCallback(this));

		String currentPage = start + "";
		String pageSize = end + "";
		// The token is the last successful login token from preferences, or empty when none is
		// stored. It goes last, after the six filter values, the city, and start and end as
		// strings.
		String token = preferences.getString("last_login_suc_token",
				"");
		loadTask.execute(jobType, workTime, lowSalary, highSalary, city,
				searchConditions, currentPage, pageSize, token);
	}

	/**
	 * 初始化列表(设置刷新模式、滚动状态监听)
	 * @param lv 兼职列表信息
	 */
	private void setupListView(PullToRefreshListView lv) {
		// 设置同时开启下拉刷新和上拉加载模式
		lv.setMode(Mode.BOTH);
		// 设置刷新时禁止滚动
		lv.setScrollingWhileRefreshingEnabled(false);
		// 设置滚动同时，停止下载图片
		lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		// 设置标签
		setLoadingLabels(true, lv);
		
	}

	private void openJobDetails(PartTimeJob job) {
		// 跳转兼职详情
		Tools.goToPartTimeJobDetails(this, -1, Tools.convertToHashMap(job));
	}

	/**
	 * 设置加载标签
	 * 
	 * @param isLoadMore
	 * @param mListView
	 */
	final void setLoadingLabels(boolean isLoadMore, PullToRefreshListView mListView) {

		// The proxy obtained with (false, true) covers only the pull-up footer, so these labels
		// never change the pull-down header.
		if (isLoadMore) {// 是否需要加载更多
			mListView.getLoadingLayoutProxy(false, true).setPullLabel(
					getString(R.string.pull_to_up_load_more));
			mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
					getString(R.string.loading));
			mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					getString(R.string.release_to_load_more));
		} else {
			// Once nothing remains to load, all three footer states show the same no-more-data
			// text.
			mListView.getLoadingLayoutProxy(false, true).setPullLabel(
					getString(R.string.have_no_datas_to_load_more));
			mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
					getString(R.string.have_no_datas_to_load_more));
			mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					getString(R.string.have_no_datas_to_load_more));
		}
	}

	/**
	 * 返回到主页(只有点击通知信息才会有这个函数)
	 */
	final void backToMain() {

		// Only onBackPressed calls this, for source 3; finish removes this screen so back does not
		// return to it.
		Intent intent = new Intent(PartTimeJobListAC.this, MainAC.class);
		intent.putExtra("from", "notificationClick");
		startActivity(intent);
		finish();
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {

		header.setLeftListener(new HeadBackListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * 上拉加载更多
	 */
	final void loadMore() {

		// hasMore is recomputed on each pull from the current totalCount and currentPage. When it
		// is false, no request is sent; a DelayedLoadTask is posted on a new Handler 500 ms later
		// instead.
		hasMore = hasMoreToLoad();
		if (hasMore) {
			isRefreshing = false;
			isLoadingMore = true;

			// 计算新的开始位置和结束位置,以及筛选条件
			int newStart = pageOffset + pageSize;
			// Example: pageOffset 1, loadedCount 10 and totalCount 23 give newStart 11, termWait
			// 13 and newEnd 20. With loadedCount 20, termWait is 3 and newEnd becomes 23, so the
			// last range stops at the total.
			int termWait = totalCount - loadedCount;// 记录剩余数量
			int newEnd = 0;
			if (termWait >= pageSize) {
				newEnd = loadedCount + pageSize;
			} else {
				newEnd = loadedCount + termWait;
			}

			// Sources 0, 3 and 4 ask for the unfiltered list with the fixed city. Sources 1 and 2
			// reuse the filters that loadSearchJobs read from the intent. Any other source sends
			// no request.
			if ((sourceFrom == 0)
					|| (sourceFrom == 3)
					|| (sourceFrom == 4)) {
				// 请求网络数据
				requestJobs(newStart, newEnd, "",
						"", "",
						"", "重庆",
						"");
			} else if ((sourceFrom == 1)
					|| (sourceFrom == 2)) {
				requestJobs(newStart, newEnd, jobType, workTime, lowSalary,
						highSalary, "重庆",
						searchConditions);
			}

		} else {
			// 没有更多数据，延时处理
			new Handler().postDelayed(new DelayedLoadTask(this), 500);
		}
	}

	/**
	 * 判断是否还有更多页面 如果总页数大于当前页数
	 * 
	 * @return totalPageTerm > currentPage
	 */
	private boolean hasMoreToLoad() {

		// The page count is totalCount divided by pageSize, rounded up. For 23, that is 2 full
		// pages plus a remainder of 3, so 3 pages, and currentPage 1 or 2 still has more. A
		// totalCount of 0 gives 0 pages, so the result is false.
		int totalPageTerm = totalCount / pageSize;
		boolean remain = (totalCount % pageSize > 0);
		if (remain) {
			totalPageTerm = totalPageTerm + 1;
		}

		return (currentPage < totalPageTerm);
	}

	/**
	 * 下拉刷新
	 */
	final void refresh() {

		// These flags mark the coming response as a refresh rather than a load-more; the request
		// always starts at 1 and ends at one page size.
		isRefreshing = true;
		isLoadingMore = false;

		if ((sourceFrom == 0)
				|| (sourceFrom == 3)
				|| (sourceFrom == 4)) {
			// 请求网络数据
			requestJobs(1,
					pageSize,
					"", "",
					"", "",
					"重庆", "");
		} else if ((sourceFrom == 1)
				|| (sourceFrom == 2)) {
			requestJobs(1,
					pageSize, jobType,
					workTime, lowSalary, highSalary, "重庆",
					searchConditions);
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// The list is created before any loader, so every adapter built below wraps this same list
		// instance.
		jobs = new ArrayList<PartTimeJob>();

		// Sources 0 and 4 show stored rows with no network call. Source 3 requests the unfiltered
		// list, and sources 1 and 2 request a filtered one.
		if ((sourceFrom == 0)
				|| (sourceFrom == 4)) {
			loadFromDb();
		} else if ((sourceFrom == 1)
				|| (sourceFrom == 2)) {
			loadSearchJobs();
		} else if (sourceFrom == 3) {
			loadDefaultJobs();
		}

	}

	/**
	 * 加载默认兼职(招聘会接口)
	 */
	private void loadDefaultJobs() {

		adapter = new PartTimeJobAdapter(this, jobs);
		listView.setAdapter(adapter);
		isNetworkMode = true;

		requestJobs(1, pageSize, "", "",
				"", "",
				"重庆", "");
	}

	/**
	 * 加载搜索结果兼职(招聘会接口)
	 */
	private void loadSearchJobs() {

		adapter = new PartTimeJobAdapter(this, jobs);
		listView.setAdapter(adapter);
		isNetworkMode = true;

		Intent intent = getIntent();
		// Missing extras become empty strings, so this request and every later loadMore send a
		// string for each filter.
		jobType = (intent.getStringExtra("type") == null) ? ""
				: intent.getStringExtra("type");
		workTime = (intent.getStringExtra("workTime") == null) ? ""
				: intent.getStringExtra("workTime");
		lowSalary = (intent.getStringExtra("lowSalary") == null) ? ""
				: intent.getStringExtra("lowSalary");
		highSalary = (intent.getStringExtra("highSalary") == null) ? ""
				: intent.getStringExtra("highSalary");
		searchConditions = (intent.getStringExtra("searchConditions") == null) ? ""
				: intent.getStringExtra("searchConditions");

		requestJobs(1, pageSize, jobType, workTime, lowSalary, highSalary,
				"重庆", searchConditions);

	}

	/**
	 * 从数据库加载兼职数据
	 */
	private void loadFromDb() {

		// Every stored job is loaded, newest insertTime first, whatever pageSize is.
		List<PartTimeJob> dbJobs = db.findAll(PartTimeJob.class,
				"insertTime desc");
		jobs.addAll(dbJobs);
		// The count extra falls back to 10. With that default and currentPage 1, hasMoreToLoad
		// finds a single page and reports nothing more.
		totalCount = getIntent().getIntExtra("count", 10);
		currentPage = 1;
		pageOffset = 1;
		loadedCount = dbJobs.size();
		adapter = new PartTimeJobAdapter(PartTimeJobListAC.this, jobs);

		// The loading layout is hidden at once, since no network wait follows on this path.
		loadingLayout.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		isNetworkMode = false;
	}

	@Override
	public void onBackPressed() {

		// NotifyMsgAC starts this screen with source 3 together with NEW_TASK and CLEAR_TASK, so
		// nothing sits below it and back opens MainAC instead.
		if (sourceFrom == 3) {
			LogUtils.v("YXD5", "ptjlAC, Back key mFrom == 3");
			backToMain();
		} else {
			LogUtils.v("YXD5", "ptjlAC, Back key mFrom != 3");
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_part_time_job_list);

		// The database must be open before initData, because loadFromDb reads it. initViews must
		// run first too, since it sets sourceFrom and the views that bindListeners and initData
		// use.
		db = dbManager.getDb();
		initViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {

		// 关闭数据库
		dbManager.closeDb();
		super.onDestroy();
	}
	

}
