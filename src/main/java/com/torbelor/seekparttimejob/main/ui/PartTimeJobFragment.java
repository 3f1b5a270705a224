/*
 * Fragment that shows a paged, pull-to-refresh list of part-time jobs under four filter bars
 * (area, kind, settlement, sort), whose options open in one shared panel. Filter choices are
 * written into MainV2AC fields (keyword, searchText, lastText, pageIndex), and requestJobs reads
 * those same fields to build the JobListTask parameters, so the activity holds the query state.
 * Each request gets a new JobListHandler, which fills jobs and updates pageNo, offset, lastIndex
 * and totalCount according to which of firstLoad, refreshing or loadingMore is set. onCreateView
 * must bind the views before onActivityCreated attaches listeners, builds the adapters and starts
 * the first job and area loads.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 兼职信息列表页面，可按区域、类型、结算方式筛选并排序
 */
public class PartTimeJobFragment extends Fragment implements
		View.OnClickListener {
	MainV2AC mainActivity;
	GlobalApp globalApp;
	private FinalDb db;
	private SharedPreferences prefs;

	RelativeLayout loadLayout;// 加载工作信息布局
	CustomLoadingLayout loadingLayout;// 加载中布局
	TextView loadTipText;// 加载信息提示

	RelativeLayout contentLayout;// 显示工作信息布局
	XListView jobListView;// 兼职信息ListView
	JobListAdapter jobAdapter;// 兼职信息适配器

	List<PartTimeJob> jobs;// 兼职信息列表
	/**
	 * Total matching records as reported by the server's count field; hasMorePages and
	 * loadMoreJobs derive the page count and the next limit from it.
	 */
	int totalCount;// 兼职信息记录总个数
	/**
	 * Pages loaded so far, counted from 1: JobListHandler resets it to 1 on a first load or
	 * refresh and adds one after each load-more.
	 */
	int pageNo;// 数据是第几页
	/**
	 * Start offset of the last page loaded; loadMoreJobs requests offset + PAGE_SIZE, and
	 * JobListHandler adds 10 after a load-more succeeds.
	 */
	int offset;// 加载下一页，偏移量
	/**
	 * Set to the page size minus one after a first load or refresh and increased by each
	 * load-more's size, e.g. pages of 10 then 8 give 9 then 17.
	 */
	int lastIndex;// 加载数据后最后一个元素的索引
	/**
	 * The same list object is passed to JobListAdapter and added to by JobItemClickListener2.
	 */
	ArrayList<String> readJobIds;// 已阅读的兼职ID列表

	private final int PAGE_SIZE = 10;// 每页兼职信息数量

	/**
	 * JobListHandler reads these three mode flags to decide how a reply changes the list;
	 * refreshing and loadingMore are cleared after every reply, and firstLoad after the first one.
	 */
	boolean firstLoad = true;// 是否是第一次加载
	boolean refreshing = false;// 是否正在刷新
	boolean loadingMore = false;// 是否加载更多
	boolean hasMore = true;// 是否有更多记录可以加载
	/**
	 * Set by loadAreas and cleared by AreaListHandler; while it is true the area filter bar
	 * refuses to open.
	 */
	boolean areaLoading;// 是否正在加载工作区域

	/**
	 * Non-null from requestJobs until JobListHandler handles the reply; onClick blocks all four
	 * filter bars while it is set.
	 */
	com.torbelor.seekparttimejob.main.request2.JobListTask jobTask;// 兼职信息加载异步任务
	private OptionAdapter areaAdapter;// 工作区域适配
	private OptionAdapter kindAdapter;
	private OptionAdapter settlementAdapter;
	private OptionAdapter sortAdapter;
	/**
	 * Package-visible; AreaListHandler appends the server's areas after the entries from
	 * initAreaOptions.
	 */
	List<OptionModel> areaOptions;
	private List<OptionModel> kindOptions;
	private List<OptionModel> settlementOptions;
	private List<OptionModel> sortOptions;

	private RelativeLayout areaLayout;
	private RelativeLayout kindLayout;
	private RelativeLayout settlementLayout;
	private LinearLayout sortLayout;

	private TextView areaText;
	private TextView kindText;
	private TextView settlementText;
	private TextView sortText;

	private ImageView areaIcon;
	private ImageView kindIcon;
	private ImageView settlementIcon;
	private ImageView sortIcon;

	/**
	 * Set when a job is first marked read; onActivityResult then redraws the list once on return
	 * from the detail page.
	 */
	boolean needsRefresh = false;// 是否刷新数据

	private RelativeLayout optionListLayout;// 筛选条件ListView布局
	private ImageView optionListBg;// 筛选条件ListView背景
	private ListView optionListView;// 不同筛选条件对应的ListView
	/**
	 * Arrow of the bar whose panel was last opened or chosen; closeOptionPanel and
	 * toggleOptionPanel animate it back down.
	 */
	private ImageView currentArrow;// 当前选中项的箭头

	/** 当前经度 */
	private String longitude;
	/** 当前维度 */
	private String latitude;

	/**
	 * 加载兼职信息，按距离排序时先取经纬度
	 */
	private void loadJobPage(int offset, int limit) {
		// The two globalApp values are copied into longitude and latitude only when both are
		// non-empty; otherwise MainV2AC's pageIndex is reset to "0", so this and later requests
		// use the default sort and the old longitude and latitude stay unchanged.
		if ("3".equals(mainActivity.pageIndex)) {// 按距离排序
			if (!TextUtils.isEmpty(globalApp.district)
					&& !TextUtils.isEmpty(globalApp.city)) {
				longitude = globalApp.district;
				latitude = globalApp.city;
				LogUtils.v("YXD10", "获取经纬度成功");
			} else {// 经纬度信息获取失败，改用默认排序
				mainActivity.pageIndex = "0";
			}
		}
		requestJobs(offset, limit);
	}

	/**
	 * Finds and stores every view used later; bindListeners and initData dereference these fields,
	 * so this must run first.
	 */
	private void initViews(View contentView) {
		HeaderBar.createIntTitle(contentView.findViewById(R.id.fm_ptj_head),
				R.string.newest_job, false, 0, false, 0, false, 0);

		loadLayout = (RelativeLayout) contentView
				.findViewById(R.id.fm_ptj_load_rl);
		loadingLayout = (CustomLoadingLayout) contentView
				.findViewById(R.id.fm_ptj_loading_cll);
		loadTipText = (TextView) contentView
				.findViewById(R.id.fm_ptj_info_load_tip_tv);

		contentLayout = (RelativeLayout) contentView
				.findViewById(R.id.fm_ptj_content_rl);
		// Pull-load and pull-refresh stay off until JobListHandler finishes the first load and
		// turns them on.
		jobListView = (XListView) contentView.findViewById(R.id.fm_ptj_ltv);
		// 取消加载
		disablePullLoad(jobListView);

		/**
		 * 筛选条
		 */
		areaLayout = (RelativeLayout) contentView
				.findViewById(R.id.fm_ptj_area_rl);
		kindLayout = (RelativeLayout) contentView
				.findViewById(R.id.fm_ptj_kind_rl);
		settlementLayout = (RelativeLayout) contentView
				.findViewById(R.id.fm_ptj_settlement_rl);
		sortLayout = (LinearLayout) contentView
				.findViewById(R.id.fm_ptj_sort_ll);

		optionListLayout = (RelativeLayout) contentView
				.findViewById(R.id.fm_ptj_option_list_rl);
		optionListBg = (ImageView) contentView
				.findViewById(R.id.fm_ptj_option_list_bg_iv);
		optionListView = (ListView) contentView
				.findViewById(R.id.fm_ptj_option_ltv);

		areaText = (TextView) contentView.findViewById(R.id.fm_ptj_area_tv);
		kindText = (TextView) contentView.findViewById(R.id.fm_ptj_kind_tv);
		settlementText = (TextView) contentView
				.findViewById(R.id.fm_ptj_settlement_tv);
		sortText = (TextView) contentView.findViewById(R.id.fm_ptj_sort_tv);

		areaIcon = (ImageView) contentView.findViewById(R.id.fm_ptj_area_iv);
		kindIcon = (ImageView) contentView.findViewById(R.id.fm_ptj_kind_iv);
		settlementIcon = (ImageView) contentView
				.findViewById(R.id.fm_ptj_settlement_iv);
		sortIcon = (ImageView) contentView.findViewById(R.id.fm_ptj_sort_iv);
	}

	/**
	 * Called after onClick has flipped the tapped bar's selected state. A bar that is now selected
	 * shows its OptionAdapter (stored as the view's tag by the init*Options methods) in the shared
	 * panel, turning the previous arrow down before the new one turns up. In every case the passed
	 * arrow becomes currentArrow.
	 */
	private void toggleOptionPanel(View selectLayout, ImageView arrow) {
		if (selectLayout.isSelected()) {// 打开筛选面板
			optionListView.setAdapter((OptionAdapter) selectLayout.getTag());
			optionListLayout.setVisibility(View.VISIBLE);
			// 收起旧箭头（如果旧箭头存在）
			if (currentArrow != null) {
				Tools.startAnimationArrowUpToDown(currentArrow);
			}
			// 展开选中项箭头
			if (arrow != null) {
				Tools.startAnimationArrowDownToUp(arrow);
			}
		} else {// 关闭筛选面板
			optionListLayout.setVisibility(View.GONE);
			if (arrow != null) {
				Tools.startAnimationArrowUpToDown(currentArrow);
			}
		}
		currentArrow = arrow;// 记录当前选中项箭头
	}

	/** 取消ListView的加载 */
	private void disablePullLoad(XListView listView) {
		// 取消加载
		jobListView.setPullLoadEnable(false);
		// 取消刷新
		jobListView.setPullRefreshEnable(false);
	}

	/**
	 * 应用用户选择的筛选项
	 *
	 * @param model
	 * @param position
	 */
	void applyOption(OptionModel model, int position) {
		String disText = model.getDisText();
		String searchKey = model.getSearchKey();
		// Each option carries its type, so one method serves all four adapters: it highlights the
		// position, updates the bar label and stores the search key in the MainV2AC field that
		// requestJobs reads (area to keyword, kind to searchText, settlement to lastText, sort to
		// pageIndex).
		switch (model.getType()) {
		case OptionModel.TYPE_AREA:
			areaAdapter.setSelectedPosition(position);// 记录当前选中项
			areaText.setText(disText);// 显示选中项
			mainActivity.keyword = searchKey;// 记录搜索条件
			currentArrow = areaIcon;
			break;
		case OptionModel.TYPE_KIND:
			kindAdapter.setSelectedPosition(position);
			kindText.setText(disText);
			mainActivity.searchText = searchKey;
			currentArrow = kindIcon;

			break;
		case OptionModel.TYPE_SETTLEMENT:
			settlementAdapter.setSelectedPosition(position);
			settlementText.setText(disText);
			mainActivity.lastText = searchKey;
			currentArrow = settlementIcon;

			break;
		case OptionModel.TYPE_SORT:
			sortAdapter.setSelectedPosition(position);
			sortText.setText(disText);
			mainActivity.pageIndex = searchKey;
			currentArrow = sortIcon;

			break;
		default:
			break;
		}
		// currentArrow was just pointed at this filter's icon, so closing the panel animates that
		// arrow back down.
		closeOptionPanel();

		/**
		 * 加载相应的条目
		 */

		jobs.clear();
		// The emptied list is pushed to the adapter, and contentLayout is hidden while the loading
		// layout shows in its place.
		jobAdapter.notifyDataSetChanged();
		contentLayout.setVisibility(View.INVISIBLE);

		loadTipText.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		// firstLoad makes JobListHandler reset pageNo, offset and lastIndex and show contentLayout
		// again once results arrive.
		firstLoad = true;
		loadJobPage(0, 9);

	}

	/**
	 * 打开工作信息详情页面
	 *
	 * @param partTimeJob
	 */
	void openJobDetail(PartTimeJob partTimeJob) {
		// The job is flattened into a string map by Tools.convertToHashMap and sent as the dataMap
		// extra; onActivityResult matches request code 29 on return.
		HashMap<String, String> objMap = Tools.convertToHashMap(partTimeJob);
		Intent jobDetailIntent = new Intent(mainActivity, JobDetailsAC.class);
		jobDetailIntent.putExtra("dataMap", objMap);
		startActivityForResult(jobDetailIntent, 29);// 详情页请求码
	}

	/**
	 * 标记工作信息已经阅读
	 *
	 * @param jobId
	 */
	void markJobRead(String jobId) {
		// Persists the id through Tools using both the FinalDb and the preferences; the caller
		// updates readJobIds in memory separately.
		Tools.saveNewReadId(db, prefs, jobId);
	}

	/**
	 * 设置ListView尾部提示
	 *
	 * @param hasMore
	 */

	void setFooterHint(boolean hasMore, XListView listview) {
		// Only the footer's ready text changes: JobListHandler passes true after a first load or
		// refresh, and StopRefreshRunnable passes false once the last page is reached.
		listview.setFootReadyText(hasMore ? R.string.xlistview_footer_hint_ready
				: R.string.have_no_datas_to_load_more);

	}

	/**
	 * 请求兼职列表
	 *
	 * @param offset
	 * @param limit
	 */
	private void requestJobs(int offset, int limit) {
		// Each request creates a new task and handler, and jobTask holds the task until the
		// handler clears it.
		jobTask = new com.torbelor.seekparttimejob.main.request2.JobListTask(
				mainActivity, new JobListHandler(this));
		// An absent login token preference is sent as an empty string.
		String token = prefs.getString("last_login_suc_token", "");

		String jobName = mainActivity.keyword;
		String openId = Tools.getCurrentUserOpenId(prefs);
		String workingHour = mainActivity.lastText;

		String cityCode = mainActivity.cityCode;
		// district is always sent empty; the chosen area travels as jobName through
		// mainActivity.keyword, which applyOption sets for area options.
		String district = "";
		String jobType = mainActivity.searchText;

		String longitude = this.longitude;
		String latitude = this.latitude;
		String sortType = mainActivity.pageIndex;
		// The task receives only strings, so the numeric offset and limit are converted here.
		String firstResult = offset + "";
		String maxResult = limit + "";

		// The twelve values are passed by position only, so this order is what ties each one to
		// its meaning in JobListTask.
		String params[] = { token, jobName, openId, workingHour, cityCode,
				district, jobType, longitude, latitude, sortType, firstResult,
				maxResult };

		jobTask.execute(params);
	}

	/**
	 * 绑定各控件监听器
	 */
	private void bindListeners() {
		// The listeners call back into this fragment's package-visible members, and the four
		// filter bars share this fragment's onClick.
		optionListBg.setOnTouchListener(new OptionPanelTouchListener(this));
		jobListView.setXListViewListener(new JobListLoadListener(this));

		jobListView.setOnItemClickListener(new JobItemClickListener2(this));
		areaLayout.setOnClickListener(this);
		kindLayout.setOnClickListener(this);
		settlementLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		optionListView.setOnItemClickListener(new OptionItemClickListener(this));
	}

	/**
	 * 刷新兼职信息列表
	 */
	final void refreshJobs() {
		// Load-more is disabled so a pull-up cannot start while the refresh is pending;
		// JobListHandler turns it back on and resets paging to page 1.
		refreshing = true;
		loadingMore = false;
		jobListView.setPullLoadEnable(false);// 刷新数据时，禁用加载更多
		// 加载第一页
		loadJobPage(0, 9);

	}

	/**
	 * 加载更多兼职信息
	 */
	final void loadMoreJobs() {
		// The result is stored in hasMore so that, after the last page, JobListLoadListener stops
		// calling this method.
		hasMore = hasMorePages();
		if (hasMore) {
			refreshing = false;
			loadingMore = true;
			jobListView.setPullRefreshEnable(false);// 禁用刷新
			// 加载下一页
			int offset = this.offset + PAGE_SIZE;
			// Example with totalCount 25 after a first page of 10: offset 0 and lastIndex 9 give
			// offset 10, unLoadingTotal 15 and limit 9 + 10 = 19; after that page lastIndex is 19,
			// unLoadingTotal is 5 and limit is 5 + 19 = 24 with offset 20.
			int unLoadingTotal = totalCount - (lastIndex + 1);
			int limit = unLoadingTotal >= PAGE_SIZE ? lastIndex + PAGE_SIZE
					: (unLoadingTotal + lastIndex);
			loadJobPage(offset, limit);
		} else {
			// StopRefreshRunnable also switches the footer to its no-more text.
			new Handler().postDelayed(new StopRefreshRunnable(this), 500);// 延迟0.5秒，停止刷新状态
		}
	}

	/**
	 * 是否有更多页
	 *
	 * @return
	 */
	private boolean hasMorePages() {
		// Rounds totalCount up to whole pages, e.g. 25 gives 3 and 20 gives 2; a totalCount of 0
		// gives no pages, so the result is false.
		int totalPage = totalCount / PAGE_SIZE;
		int remain = totalCount % PAGE_SIZE;
		totalPage = remain > 0 ? totalPage + 1 : totalPage;
		return (pageNo < totalPage);
	}

	/**
	 * jobs and readJobIds must exist before initJobAdapter hands them to the adapter and sends the
	 * first job request; the area request is sent after it.
	 */
	private void initData() {
		jobs = new ArrayList<PartTimeJob>();
		readJobIds = Tools.getAlreadyReadJobs(db, prefs);
		initJobAdapter();

		initAreaOptions();
		initKindOptions();
		initSettlementOptions();
		initSortOptions();
		loadAreas();
	}

	// 初始Job列表adapter
	private void initJobAdapter() {
		jobAdapter = new JobListAdapter(mainActivity, jobs, globalApp, prefs,
				readJobIds);
		jobListView.setAdapter(jobAdapter);
		// firstLoad is set before the request so that its reply takes JobListHandler's first-load
		// path.
		firstLoad = true;

		loadJobPage(0, 9);

	}

	// 初始化筛选：排序
	private void initSortOptions() {
		sortOptions = new ArrayList<OptionModel>();
		sortAdapter = new OptionAdapter(mainActivity, sortOptions);

		String[] sorts = getResources()
				.getStringArray(R.array.option_sort);
		for (int i = 0; i < sorts.length; i++) {
			String disText = sorts[i];
			OptionModel sort = new OptionModel();
			sort.setDisText(disText);
			// Sort search keys are the array indexes as strings, so pageIndex "3" means the fourth
			// entry of option_sort, which loadJobPage treats as distance sort.
			sort.setSearchKey(i + "");
			sort.setType(OptionModel.TYPE_SORT);
			// Preselects the entry that matches the current pageIndex; if no entry matches, no
			// position is set here.
			if ((i + "").equals(mainActivity.pageIndex)) {
				sortAdapter.setSelectedPosition(i);
			}
			sortOptions.add(sort);
		}
		sortLayout.setTag(sortAdapter);
	}

	// 初始筛选： 兼职类型
	private void initKindOptions() {
		kindOptions = new ArrayList<OptionModel>();
		kindAdapter = new OptionAdapter(mainActivity, kindOptions);
		String[] kindStrs = getResources().getStringArray(
				R.array.option_kind);
		// Position 0 is an extra all-kinds entry with an empty search key, so array entry i sits
		// at adapter position i + 1; it is selected by default unless an entry's text equals
		// mainActivity.searchText.
		OptionModel kind = new OptionModel();
		kind.setDisText(getString(R.string.all_kind));
		kind.setSearchKey("");
		kind.setType(OptionModel.TYPE_KIND);
		kindOptions.add(kind);
		kindAdapter.setSelectedPosition(0);
		for (int i = 0; i < kindStrs.length; i++) {
			String disText = kindStrs[i];
			OptionModel option = new OptionModel();
			option.setDisText(disText);
			// The display text also serves as the search key.
			option.setSearchKey(disText);
			option.setType(OptionModel.TYPE_KIND);
			if (disText.equals(mainActivity.searchText)) {
				kindAdapter.setSelectedPosition(i + 1);
			}
			kindOptions.add(option);
		}
		kindLayout.setTag(kindAdapter);

	}

	// 初始筛选： 结算方式
	private void initSettlementOptions() {
		settlementOptions = new ArrayList<OptionModel>();
		settlementAdapter = new OptionAdapter(mainActivity, settlementOptions);

		String[] settlementStrs = getResources().getStringArray(
				R.array.option_settlement);
		OptionModel settlement = new OptionModel();
		settlement.setDisText(getString(R.string.settlement_no_care));
		settlement.setSearchKey("");
		settlement.setType(OptionModel.TYPE_SETTLEMENT);
		settlementOptions.add(settlement);
		settlementAdapter.setSelectedPosition(0);// 默认选中不限
		// Laid out like the kind options: a no-preference entry with an empty key at 0, array
		// entries shifted by one, and the entry equal to mainActivity.lastText preselected.
		for (int i = 0; i < settlementStrs.length; i++) {
			String settlementStr = settlementStrs[i];
			OptionModel settlementOption = new OptionModel();
			settlementOption.setDisText(settlementStr);
			settlementOption.setSearchKey(settlementStr);
			settlementOption.setType(OptionModel.TYPE_SETTLEMENT);
			if (settlementStr.equals(mainActivity.lastText)) {
				settlementAdapter.setSelectedPosition(i + 1);
			}
			settlementOptions.add(settlementOption);
		}
		settlementLayout.setTag(settlementAdapter);
	}

	// 初始化筛选： 工作区域
	private void initAreaOptions() {
		areaOptions = new ArrayList<OptionModel>();
		areaAdapter = new OptionAdapter(mainActivity, areaOptions);

		OptionModel area = new OptionModel();
		area.setDisText(getString(R.string.all_area));
		area.setSearchKey("");
		area.setType(OptionModel.TYPE_AREA);
		areaOptions.add(area);
		// A non-empty keyword from MainV2AC gets its own entry at position 1 and is preselected;
		// areas from loadAreas are appended after these entries.
		if (!TextUtils.isEmpty(mainActivity.keyword)) {
			OptionModel sepcialArea = new OptionModel();
			sepcialArea.setDisText(mainActivity.keyword);
			sepcialArea.setSearchKey(mainActivity.keyword);
			sepcialArea.setType(OptionModel.TYPE_AREA);
			areaOptions.add(sepcialArea);
			areaAdapter.setSelectedPosition(1);
		} else {
			areaAdapter.setSelectedPosition(0);
		}
		areaLayout.setTag(areaAdapter);

	}

	// 加载区域
	private void loadAreas() {
		// The area request sends only the stored login token, and its reply goes to
		// AreaListHandler.
		areaLoading = true;

		com.torbelor.seekparttimejob.main.request2.WorkAreaTask task = new com.torbelor.seekparttimejob.main.request2.WorkAreaTask(
				mainActivity, new AreaListHandler(this));
		String token = prefs.getString("last_login_suc_token", "");
		task.execute(token);
	}

	/**
	 * Deselects all four bars, so the next tap on any bar opens the panel rather than closing it;
	 * currentArrow is animated down but kept.
	 */
	public void closeOptionPanel() {
		areaLayout.setSelected(false);
		kindLayout.setSelected(false);
		settlementLayout.setSelected(false);
		sortLayout.setSelected(false);
		optionListLayout.setVisibility(View.GONE);
		if (currentArrow != null) {
			Tools.startAnimationArrowUpToDown(currentArrow);
		}
	}

	/**
	 * The null check covers calls made before onCreateView has bound the views; isShown is also
	 * false when any ancestor view is hidden.
	 */
	public boolean isOptionPanelShown() {
		return optionListLayout == null ? false : optionListLayout.isShown();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These are fetched before initData, which reads prefs, db and mainActivity to build
		// adapters and start requests.
		mainActivity = (MainV2AC) getActivity();
		globalApp = mainActivity.getAppContext();
		prefs = mainActivity.getSharedPrefs();
		db = globalApp.getDb();
		bindListeners();
		initData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从工作信息详情页面返回
		if (requestCode == 29 && needsRefresh) {
			// 刷新数据
			jobAdapter.notifyDataSetChanged();
			// Clearing the flag makes later returns skip the redraw unless another job is newly
			// read.
			needsRefresh = false;
		}
	}

	@Override
	public void onClick(View v) {
		// Each bar follows the same steps: refuse while a job request is running, flip this bar's
		// selection, deselect the other three, then let toggleOptionPanel open or close the panel
		// from the new state.
		switch (v.getId()) {
		case R.id.fm_ptj_area_rl:
			if (jobTask != null) {
				Toast.makeText(
						mainActivity,
						R.string.toast_please_operation_after_data_load_finished,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// The area bar also waits until the area list has finished loading.
			if (areaLoading) {
				Toast.makeText(mainActivity,
						R.string.toast_wait_for_load_area, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			areaLayout.setSelected(!areaLayout.isSelected());
			kindLayout.setSelected(false);
			settlementLayout.setSelected(false);
			sortLayout.setSelected(false);
			toggleOptionPanel(v, areaIcon);
			break;
		case R.id.fm_ptj_kind_rl:
			if (jobTask != null) {
				Toast.makeText(
						mainActivity,
						R.string.toast_please_operation_after_data_load_finished,
						Toast.LENGTH_SHORT).show();
				break;
			}

			kindLayout.setSelected(!kindLayout.isSelected());
			areaLayout.setSelected(false);
			settlementLayout.setSelected(false);
			sortLayout.setSelected(false);
			toggleOptionPanel(v, kindIcon);
			break;
		case R.id.fm_ptj_settlement_rl:
			if (jobTask != null) {
				Toast.makeText(
						mainActivity,
						R.string.toast_please_operation_after_data_load_finished,
						Toast.LENGTH_SHORT).show();
				break;
			}

			settlementLayout.setSelected(!settlementLayout.isSelected());
			kindLayout.setSelected(false);
			areaLayout.setSelected(false);
			sortLayout.setSelected(false);
			toggleOptionPanel(v, settlementIcon);
			break;
		case R.id.fm_ptj_sort_ll:
			if (jobTask != null) {
				Toast.makeText(
						mainActivity,
						R.string.toast_please_operation_after_data_load_finished,
						Toast.LENGTH_SHORT).show();
				break;
			}
			sortLayout.setSelected(!sortLayout.isSelected());
			settlementLayout.setSelected(false);
			kindLayout.setSelected(false);
			areaLayout.setSelected(false);
			toggleOptionPanel(v, sortIcon);
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fm_part_time_job,
				container, false);
		// Views are bound here; everything that uses them runs later, in onActivityCreated.
		initViews(contentView);
		return contentView;
	}

	/**
	 * The lifecycle callbacks from here on only log their name after calling the superclass.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.v("YXD8", "PartTimeJobFM onDestroy");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.v("YXD8", "PartTimeJobFM onDestroyView");

	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.v("YXD8", "PartTimeJobFM onDetach");

	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.v("YXD8", "PartTimeJobFM onPause");

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.v("YXD8", "PartTimeJobFM onResume");

	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.v("YXD8", "PartTimeJobFM onStart");

	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.v("YXD8", "PartTimeJobFM onStop");
	}

}
