/*
 * Shows the user's favourite companies in a list loaded page by page, ten items per page. onCreate
 * builds the views, attaches listeners and then initData, which creates the list and adapter and
 * requests the first page, indices 0 to 9. Each page comes from a fresh GetFavoriteCompaniesTask
 * whose result goes to MyCollectCompanyHandler. The paging fields and flags are package-visible,
 * and the handler, listener and stop-refresh classes all receive this activity. When the screen
 * opened for a selected company returns with the matching codes, that company is removed locally.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.my.task.GetFavoriteCompaniesTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的公司(兼职工作)
 */
public class MyCollectCompanyAC extends AfterLoginBaseAC {
	private HeaderBar headBar;																	//标题
	private RelativeLayout contentLayout, loadLayout;											//内容布局、加载布局
	CustomLoadingLayout loadingLayout;															//加载动画
	TextView loadTipText;																		//加载提示文本
	XListView listView;																			//列表
	MyCompanyAdapter companyAdapter;															//adapter
	List<PartTimeJob> companies;																//公司列表
	GetFavoriteCompaniesTask collectTask;														//获取收藏的公司任务
	
	/**
	 * Indices are inclusive: the first page is 0 to 9, the second 10 to 19.
	 */
	int totalCount, currentPage, startIndex, endIndex;											//总数、当前页数、分页起始结束下标
	boolean refreshing = false, loadingMore = false;											//正在刷新、加载中
	boolean hasMoreData = true;																	//是否有更多数据
	private final int pageSize = 10;															//每页十条
	boolean firstLoad = true;																	//首次加载
	/**
	 * -1 means no selection; onActivityResult checks the range before removing anything.
	 */
	int selectedPosition = -1;																	//被选项目(兼职公司)选择下标
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_collect_company);
		
		// Views must exist before listeners attach to them, and initData runs last because it
		// starts the first network load.
		initViews();
		bindListeners();
		initData();
	}

	/**
	 * 试图初始化
	 */
	private void initViews(){
		headBar = HeaderBar.createFullIntTitle(
				findViewById(R.id.ac_mcc_head),
				R.string.collect_company, true,
				R.drawable.ic_head_back, false,
				0, false, 0, false, 0);
		
		contentLayout = (RelativeLayout)findViewById(R.id.ac_mcc_content_rl);
		
		listView = (XListView)findViewById(R.id.ac_mcc_xlv);
		configureList(listView);
		
		loadLayout = (RelativeLayout)findViewById(R.id.ac_mcc_load_rl);
		loadingLayout = (CustomLoadingLayout)findViewById(R.id.ac_mcc_loading_cll);
		loadTipText = (TextView)findViewById(R.id.ac_mcc_load_tip_tv);
	}
	
	/**
	 * 加载用户收藏的公司
	 * @param start	开始下标
	 * @param end	结束下标
	 */
	private void loadCompanies(int start, int end){
		// Each load builds a new task because an AsyncTask instance can execute only once.
		collectTask = new GetFavoriteCompaniesTask(this, new MyCollectCompanyHandler(this));
		
		// Parameter order is token, openId, start index, end index, all as strings.
		String[] params = new String[]{
				Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer),
				start + "", end + ""
		};		
		collectTask.execute(params);
	}
	
	/**
	 * 配置列表
	 * @param list
	 */
	private void configureList(XListView list){
		// Both pull gestures start disabled, so the list cannot trigger a load until something
		// enables them again.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}
	
	/**
	 * 设置页脚提示
	 * @param whether
	 * @param list
	 */
	void setFootHint(boolean whether, XListView list){
		// true shows the ready-to-load footer text; false shows the no-more-data text.
		list.setFootReadyText(whether ? R.string.xlistview_footer_hint_ready : R.string.have_no_datas_to_load_more);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		headBar.setLeftIconListener(new CompanyCollectCloseListener(this));
		//兼职公司监听器
		listView.setXListViewListener(new CollectCompanyListLoadListener(this));
		//兼职公司项目点击监听器
		listView.setOnItemClickListener(new CollectCompanyItemClickListener(this));		
	}
	
	/**
	 * 显示空无数据
	 */
	private void showEmptyState(){
		contentLayout.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
		loadTipText.setText(R.string.load_my_collect_company_no_datas);
		loadTipText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 刷新用户收藏的公司
	 */
	final void reloadCompanies(){
		// Refreshing disables pull-to-load so a load-more cannot overlap, then restarts from page
		// one.
		refreshing = true;
		loadingMore = false;
		listView.setPullLoadEnable(false);
		
		loadCompanies(0, pageSize - 1);
	}
	
	/**
	 * 加载更多数据
	 */
	final void loadMore(){
		hasMoreData = hasMore();
		if(hasMoreData){
			refreshing = false;
			loadingMore = true;
			listView.setPullRefreshEnable(false);

			// Example with 25 items: after 0–9, start is 10 and 15 remain, so end is 19; after
			// 10–19, 5 remain, so the range is 20–24.
			int start = startIndex + pageSize;
			int lacans = totalCount - (endIndex + 1);
			
			int end = lacans >= pageSize ? (endIndex + pageSize) : lacans + endIndex;				

			loadCompanies(start, end);
		}else{
			// With nothing left to fetch, the stop-refresh task is posted after 500 ms instead of
			// sending a request.
			new Handler().postDelayed(new CollectCompanyStopRefreshTask(this), 500);
		}
	}
	
	/**
	 * 是否有更多数据
	 * @return
	 */
	private boolean hasMore(){		
		// Page count is totalCount rounded up by pageSize: 25 gives 3 pages and 0 gives 0. More
		// data exists while currentPage is below that count.
		int loadPage = totalCount / pageSize;
		int lacans = totalCount % pageSize;
		
		if(lacans > 0){
			loadPage += 1;
		}
		
		if(currentPage < loadPage){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		companies = new ArrayList<PartTimeJob>();
		setupAdapter();
	}
	
	/**
	 * 设置适配器
	 */
	private void setupAdapter(){
		companyAdapter = new MyCompanyAdapter(this, companies);
		listView.setAdapter(companyAdapter);
		// Marks the coming load as the first one for this screen.
		firstLoad = true;
		loadCompanies(0, pageSize - 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request-code and result-code pair removes the selected company from the list.
		if(requestCode == 35){
			if(resultCode == 144){
				// Guards against a stale or unset selection, such as -1 or a position past a
				// shortened list.
				if(selectedPosition < 0 || selectedPosition >= companies.size()){
					return;
				}				
				
				companies.remove(selectedPosition);
				companyAdapter.notifyDataSetChanged();
				
				selectedPosition = -1;
				
				// Removing the last company switches the screen to the empty-state tip.
				if(companies.size() == 0){
					showEmptyState();
				}
			}
		}
	}
}
