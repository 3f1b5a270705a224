/*
 * Screen that lists activities in pages of ten fetched by a background task. onCreate builds the
 * views, attaches listeners, then creates the empty list and adapter and requests the first page,
 * indexes 0 to 9. The paging fields totalCount, loadedPages, startIndex and endIndex are read by
 * loadMore and hasMorePages to work out the next inclusive index range. The refreshing and
 * loadingMore flags record which kind of request is in progress, and each request disables the
 * other pull gesture while it runs.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.request2.ActivityListTask;
import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表界面
 * 
 */
public class ActiveAC extends AfterLoginBaseAC {

	private HeaderBar headBar;
	RelativeLayout loadLayout;
	CustomLoadingLayout loadingLayout;
	TextView loadTipText;
	XListView listView;

	ActiveListAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is the same instance passed in initAdapter.
	 */
	List<Active> activeList;
	// 总记录数
	int totalCount;
	// 已加载的页数
	int loadedPages;
	// 第一个活动在总的集合的位置
	int startIndex;
	// 最后一个活动在总的集合的位置
	int endIndex;
	
	ActivityListTask listTask;

	/**
	 * Page size used for index arithmetic; the hard-coded 0 to 9 ranges elsewhere match it.
	 */
	private final int pageSize = 10;

	boolean initialized = true;
	/**
	 * 是否正在加载
	 */
	boolean refreshing = false;
	/**
	 * 是否正在加载更多
	 */
	boolean loadingMore = false;
	/**
	 * 是否有更多数据
	 */
	boolean hasMore = true;

	private void initViews() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_act_head),
				R.string.activity, true, R.drawable.ic_head_back, false, 0,
				false, 0);
		loadLayout = (RelativeLayout) findViewById(R.id.ac_act_load_rl);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_act_loading_cll);
		loadTipText = (TextView) findViewById(R.id.ac_act_load_tip_tv);
		loadTipText.setClickable(false);
		listView = (XListView) findViewById(R.id.ac_act_ltv);
		setupListView(listView);
	}

	/**
	 * 加载一个分页的数据
	 * 
	 * @param startIndex
	 *            开始索引
	 * @param endIndex
	 *            结束索引
	 */
	void loadPage(int startIndex, int endIndex) {
		// A new task and handler are built on every call, and the field always refers to the
		// latest one.
		listTask = new ActivityListTask(
				this, new ActiveHandler(this), this.mApp.getDb());
		// Parameters are positional: user token, the fixed value "0", then the start and end
		// indexes as strings.
		String[] params = { Tools.getCurrentUserToken(mPrefer),
				"0", startIndex + "", endIndex + "" };
		listTask.execute(params);
	}

	/**
	 * 设定列表组件的默认属性
	 * 
	 * @param lv
	 *            列表组件
	 */
	private void setupListView(XListView lv) {
		// Both pull gestures start disabled; the list cannot be pulled until something enables
		// them.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
	}

	/**
	 * 设置下拉组件的底部文字提示
	 * 
	 * @param hasMore
	 *            是否还有更多数据供拉取
	 * @param lv
	 *            下拉组件
	 */
	void setFootHint(boolean hasMore, XListView lv) {
		lv.setFootReadyText(hasMore ? R.string.xlistview_footer_hint_ready
				: R.string.have_no_datas_to_load_more);
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new ActiveCloseListener(this));
		listView.setXListViewListener(new ActiveListLoadListener(this));
		listView.setOnItemClickListener(new ActiveItemClickListener(this));
		loadTipText.setOnClickListener(new ActiveReloadClickListener(this));
	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		activeList = new ArrayList<Active>();
		initAdapter();
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		adapter = new ActiveListAdapter(this, activeList);
		listView.setAdapter(adapter);
		initialized = true;
		// End index is inclusive, so 0 to 9 is the first ten rows.
		loadPage(0, 9);
	}

	/**
	 * 刷新列表
	 */
	final void reload() {
		refreshing = true;
		loadingMore = false;
		// Turning off pull-load keeps a load-more request from starting while a refresh is
		// pending.
		listView.setPullLoadEnable(false);
		loadPage(0, 9);
	}

	/**
	 * 加载更多数据
	 */
	final void loadMore() {
		hasMore = hasMorePages();
		if (hasMore) {
			refreshing = false;
			loadingMore = true;
			listView.setPullRefreshEnable(false);
			// Worked example: totalCount 25, startIndex 10, endIndex 19 gives start 20,
			// remainCount 25 - 20 = 5, which is below 10, so the end is 5 + 19 = 24, the last row.
			int currStartIndex = startIndex + pageSize;
			int remainCount = totalCount - (endIndex + 1);
			int currEndIndex = remainCount >= pageSize ? endIndex + pageSize
					: remainCount + endIndex;
			loadPage(currStartIndex, currEndIndex);
		} else {
			// No request is made; new Handler() binds to the calling thread's looper and the
			// runnable runs there after 500 ms.
			new Handler().postDelayed(new ActiveLoadRunnable(this), 500);
		}
	}

	/**
	 * 判断是否还有未加载的分页
	 */
	private boolean hasMorePages() {
		// Ceiling division: 25 items gives 2 full pages plus 1 for the remainder, 3 pages; 0 items
		// gives 0 pages, so nothing more loads.
		int pages = totalCount / pageSize;
		if (totalCount % pageSize > 0) {
			pages++;
		}
		return loadedPages < pages;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_active);
		// Views must exist before bindListeners attaches to them, and the list must be set up last
		// because it starts the first request.
		initViews();
		bindListeners();
		initList();
	}

}
