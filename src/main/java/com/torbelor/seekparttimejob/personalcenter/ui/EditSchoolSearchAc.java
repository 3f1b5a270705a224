/*
 * Searches schools by keyword, page by page, and returns the tapped result to the caller with
 * result code 115 and the school's name and id. runSearch starts a SchoolSearchTask for an
 * inclusive offset range, and SchoolSearchHandler, the load-more listener and the item-click
 * listener work on the package-visible fields results, totalCount, pageIndex, offset and
 * lastOffset and on the isNewSearch, isLoadingMore and hasMore flags. A search from the button
 * asks for range 0 to 9; loadMore asks for the next range until canLoadMore finds the page count
 * reached.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.model.SchoolInfo;
import com.torbelor.seekparttimejob.personalcenter.adapter.SchoolAdapter;
import com.torbelor.seekparttimejob.personalcenter.task.SchoolSearchTask;
import com.torbelor.seekparttimejob.tool.ClearTextViewTextWatcher;

import java.util.ArrayList;

public class EditSchoolSearchAc extends AfterLoginBaseAC implements View.OnClickListener {
	private ImageView backBtn; // 返回
	private EditText searchEt; // 搜索输入框
	private ImageView clearBtn; // 清除搜索文字按钮
	TextView searchTv; // 搜索按钮
	XListView resultList; // 搜索结果list
	RelativeLayout loadRl; // 加载布局
	TextView loadTipTv; // 加载布局提示TextView
	CustomLoadingLayout loadingLayout; // 加载框
	SchoolAdapter resultAdapter; // 搜索结果adapter
	ArrayList<SchoolInfo> results; // 搜索结果集合
	int totalCount; // 总记录数
	int pageIndex;// 当前页面
	int offset; // 起始索引
	int lastOffset; // 结束索引
	SchoolSearchTask searchTask;
	private final int pageSize = 10;
	boolean isNewSearch = true; // 是否新搜索
	boolean isLoadingMore = false; // 是否加载更多
	boolean hasMore = true; // 是否有更多

	private void initViews() {
		backBtn = (ImageView) findViewById(R.id.ac_ss_back_iv);
		searchEt = (EditText) findViewById(R.id.ac_ss_search_et);
		clearBtn = (ImageView) findViewById(R.id.ac_ss_search_clear_text_iv);
		searchTv = (TextView) findViewById(R.id.ac_ss_tv);
		resultList = (XListView) findViewById(R.id.ac_ss_list_lv);
		loadRl = (RelativeLayout) findViewById(R.id.ac_ss_load_rl);
		loadTipTv = (TextView) findViewById(R.id.ac_ss_load_tip_tv);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_mkp_loading_cll);

		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(false);
	}

	void runSearch(int offset, int lastOffset) {
		loadRl.setVisibility(View.VISIBLE);
		// Shows the loading layout and blocks the search button while a request runs; this method
		// undoes neither.
		searchTv.setClickable(false);
		searchTask = new SchoolSearchTask(EditSchoolSearchAc.this, new SchoolSearchHandler(this));
		searchTask.execute(searchEt.getText().toString().trim(), offset + "", lastOffset + "");
	}

	final void returnSchool(SchoolInfo schoolInfo) {
		Intent goback = new Intent();
		goback.putExtra("schoolName", schoolInfo.getSchoolName());
		goback.putExtra("schoolId", schoolInfo.getSchoolId());
		setResult(115, goback);
		finish();
	}

	/**
	 * Changes only the footer text; no paging state is touched.
	 */
	void setFooterHint(boolean hasMoreData, XListView xListView) {
		if (hasMoreData) {// 还有更多
			xListView.setFootReadyText(R.string.xlistview_footer_hint_ready);
		} else {
			// 已经没有更多
			xListView.setFootReadyText(R.string.have_no_datas_to_load_more);
		}
	}

	private void bindListeners() {
		backBtn.setOnClickListener(EditSchoolSearchAc.this);
		searchEt.addTextChangedListener(new ClearTextViewTextWatcher(clearBtn));
		clearBtn.setOnClickListener(EditSchoolSearchAc.this);
		searchTv.setOnClickListener(this);
		searchEt.setOnEditorActionListener(new SchoolSearchEditorActionListener(this));
		resultList.setXListViewListener(new SchoolSearchLoadMoreListener(this));
		resultList.setOnItemClickListener(new SchoolSearchItemClickListener(this));
	}

	private void initAdapter() {
		results = new ArrayList<SchoolInfo>();
		resultAdapter = new SchoolAdapter(results, this);
		resultList.setAdapter(resultAdapter);
	}

	final void loadMore() {
		// hasMore is recomputed on every call, so later changes to totalCount or pageIndex are
		// picked up.
		hasMore = canLoadMore();
		if (hasMore) { // 还能加载
			isLoadingMore = true;
			resultList.setPullRefreshEnable(false);
			int nextOffset = offset + pageSize;
			// remind counts rows after lastOffset; for example with totalCount 25, offset 0 and
			// lastOffset 9 the next range is 10 to 19, and from offset 10, lastOffset 19 it is 20
			// to 24 because remind is 5.
			int remind = totalCount - (lastOffset + 1);
			runSearch(nextOffset, remind >= pageSize ? lastOffset + pageSize : remind + lastOffset);
		} else { // 不能加载
			Handler handler = new Handler();
			// With nothing left to load, SchoolSearchRefreshRunnable runs after 500 ms on a new
			// Handler bound to this thread's looper.
			handler.postDelayed(new SchoolSearchRefreshRunnable(this), 500);
		}
	}

	/**
	 * 检查是否还能加载数据
	 * 
	 * @return true-还可以加载更多数据 ， false-不能再加载数据
	 */
	private boolean canLoadMore() {
		// Ceiling division: totalCount 25 gives two full pages plus one partial, so maxPage is 3
		// and loading continues while pageIndex is below 3; totalCount 0 gives maxPage 0 and no
		// loading.
		int maxPage = totalCount / pageSize;
		if (totalCount % pageSize > 0) {
			maxPage += 1;
		}
		if (pageIndex < maxPage) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_ss_back_iv:
			finish();
			break;
		case R.id.ac_ss_search_clear_text_iv:
			searchEt.setText("");
			// Clearing also empties the shown results and hides the list, not only the text.
			results.clear();
			resultAdapter.notifyDataSetChanged();
			resultList.setVisibility(View.INVISIBLE);
			break;
		case R.id.ac_ss_tv: // 搜索按钮
			// 隐藏软件盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(EditSchoolSearchAc.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Marks a fresh search and always restarts at the first page, range 0 to pageSize - 1.
			isNewSearch = true; // 新搜索
			runSearch(0, pageSize - 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_school);
		initViews();
		bindListeners();
		initAdapter();
	}

}
