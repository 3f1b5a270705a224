/*
 * Shows the user's part-time job applications in a list loaded ten items at a time through
 * ApplyRecordsTask, with results going to MyJobHandler. At start it reads the stored IDs of jobs
 * whose process has changed and shares that same list with the adapter. Pressing back saves the
 * list when jobsChanged is set. While the activity is started, a receiver listens for the
 * "bee_action_notify_my_job_process_changed" broadcast; it is registered in onStart and
 * unregistered in onStop. Tapping the tip text reloads everything, but only when it shows the
 * try-again message.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.model.MyJob;
import com.torbelor.seekparttimejob.my.task.ApplyRecordsTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的招聘/我的兼职
 */
public class MyJobAC extends AfterLoginBaseAC implements View.OnClickListener {
	private HeaderBar headBar;																//标题
	CustomLoadingLayout loadingLayout;														//加载动画布局
	TextView emptyText;																		//加载错误/无数据提示文本
	XListView listView;																		//兼职工作列表
	MyJobAdapter jobAdapter;																//兼职工作列表适配器
	List<MyJob> jobs;																		//兼职工作数据集合
	/**
	 * The same list instance is given to the adapter, so changes here are seen by the adapter.
	 */
	ArrayList<String> changedJobIds;														//已修改过流程兼职工作ID
	boolean jobsChanged = false, dataLoaded = false;										//兼职工作修改过,已加载数据
	int totalCount, currentPage, startIndex, endIndex;										//总数、当前页数、分页起始结束下标
	boolean refreshing = false, loadingMore = false, hasMoreData = true;					//正在刷新、加载中、更多数据
	/**  每页十条 */
	private final int pageSize = 10;
	ApplyRecordsTask jobTask;																//获取兼职工作列表任务
	
	/**
	 * Non-null only between onStart and onStop.
	 */
	private MyJobProcessReceiver jobChangeReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_job);
		
		initViews();
		bindListeners();
		initData();
	}

	/**
	 * 初始化试图
	 */
	private void initViews(){
		headBar = HeaderBar.createIntTitle(
				findViewById(R.id.ac_mj_head),
				R.string.my_part_time_job, true,
				R.drawable.ic_head_back,
				false, 0, false, 0);
		
		listView = (XListView)findViewById(R.id.ac_mj_ltv);
		configureList(listView);
		
		loadingLayout = (CustomLoadingLayout)findViewById(R.id.ac_mj_loading_cll);
		emptyText = (TextView)findViewById(R.id.ac_mj_load_tip_tv);
	}
	
	/**
	 * 加载兼职工作列表
	 * @param start	起始坐标
	 * @param end	尾部坐标
	 */
	private void loadJobs(int start, int end){
		jobTask = new ApplyRecordsTask(this, new MyJobHandler(this));
		
		// Parameter order is token, openId, a fixed "0", start index, end index.
		String[] params = new String[]{
			mPrefer.getString("last_login_suc_token", ""),
			Tools.getCurrentUserOpenId(mPrefer),
			"0",
			start + "", end + ""
		};
		
		jobTask.execute(params);
	}
	
	/**
	 * 配置列表
	 * @param list
	 */
	private void configureList(XListView list){
		list.setPullLoadEnable(false);
		list.setPullRefreshEnable(false);
		// 监听滚动状态
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));			
	}
	
	/**
	 * 设置页脚提示
	 * @param whether
	 * @param list
	 */
	void setFootHint(boolean whether, XListView list){
		list.setFootReadyText(whether ? R.string.xlistview_footer_hint_ready : R.string.have_no_datas_to_load_more);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		headBar.setLeftIconListener(new MyJobCloseListener(this));
		
		//项目监听器
		listView.setOnItemClickListener(new MyJobItemClickListener(this));
		//列表拉动加载监听器
		listView.setXListViewListener(new MyJobLoadListener(this));
	}
	
	/**
	 * 保存已修改过流程的兼职工作ID
	 */
	final void saveChangedJobs(){
		// Writes only when jobsChanged is set, so an unchanged list is never saved.
		if(jobsChanged){
			Tools.saveCurrentUserChangedJobIds(this, changedJobIds);
		}
	}
	
	/**
	 * 刷新列表
	 */
	final void refreshList(){
		refreshing = true;
		loadingMore = false;
		listView.setPullLoadEnable(false);				
		loadJobs(0, pageSize - 1);	
	}
	
	/**
	 * 加载更多数据
	 */
	final void loadMore() {
		hasMoreData = hasMore();
		if(hasMoreData){
			refreshing = false;
			loadingMore = true;
			listView.setPullRefreshEnable(false);
			
			// Example with 13 jobs: after 0–9, 3 remain, so the next request is 10 to 12.
			int start = startIndex + pageSize;
			int lacans = totalCount - (endIndex + 1);
			
			int end = lacans >= pageSize ? (endIndex + pageSize) : lacans + endIndex;				
			
			loadJobs(start, end);
		}else{
			new Handler().postDelayed(new RefreshFinishTask(this), 500);			
		}
	}
	
	/**
	 * 是否有更多数据
	 * @return
	 */
	private boolean hasMore(){
		// Example: 10 jobs give exactly 1 page, so once currentPage reaches 1 no more loads are
		// made.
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
	 * 初始化数据集合
	 */
	private void initData(){
		jobs = new ArrayList<MyJob>();
		// Loaded before setupAdapter because the adapter takes this list in its constructor.
		changedJobIds = Tools.getCurrentUserChangedJobIds(this);
		setupAdapter();
	}
	
	/**
	 * 设置适配器
	 */
	private void setupAdapter(){
		jobAdapter = new MyJobAdapter(jobs, this, changedJobIds);
		listView.setAdapter(jobAdapter);		
		
		dataLoaded = true;
		loadJobs(0, pageSize - 1);		
	}
	
	/**
	 * 重新加载所有数据
	 */
	private void reloadAll(){
		// Clears old rows and hides the list with INVISIBLE, which keeps its layout space, while
		// the loading animation shows.
		jobs.clear();
		listView.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		dataLoaded = true;
		loadJobs(0, pageSize - 1);
	}
	
	@Override
	public void onBackPressed() {
		// Saved before super, because super.onBackPressed finishes the activity.
		saveChangedJobs();
		super.onBackPressed();
	}
	
	public void onClick(View v) {
		int viewId = v.getId();
		
		switch(viewId){
		case R.id.ac_mj_load_tip_tv:
			// A tap retries only when the tip shows the try-again text; other tip texts ignore the
			// tap.
			if(getString(R.string.sorry_please_try_again_later).equals(emptyText.getText().toString())){
				reloadAll();
			}
			break;
		default:
			break;
		}		
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		//注册兼职工作流程广播接收者
		IntentFilter filter = new IntentFilter();
		
		filter.addAction("bee_action_notify_my_job_process_changed");
		jobChangeReceiver = new MyJobProcessReceiver(this);	
		// A new receiver is registered on each start, matching the unregister in onStop.
		registerReceiver(jobChangeReceiver, filter);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(jobChangeReceiver != null){
			unregisterReceiver(jobChangeReceiver);
			// Cleared so a second onStop does not unregister the same receiver twice.
			jobChangeReceiver = null;
		}
	}
}
