/*
 * Shows a paged list of users fetched by JustLookTask, where each row can send a friend request
 * and then shows a marker instead of the add icon. onCreate builds the views, wires listeners and
 * starts the first fetch of indexes 0 to 9; refreshList and loadData issue later fetches.
 * GetJustLookHandler receives each result and updates the shared paging fields. The flags
 * mIsFirstOrChangeOptionGetDatasFromNet, mIsRefreshing and mIsLoadingMore tell the handler which
 * kind of request finished, so each is set before its fetch starts and is cleared by the handler.
 * Pull-refresh and pull-load are each disabled while the other is in flight.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.Intent;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;
import com.torbelor.seekparttimejob.friend.task.JustLookTask;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * [瞄一眼]
 */
public class AddJustLookActivity extends AfterLoginBaseAC {
	private HeaderBar mHead;
	XListView mPeopleXListview;
	RelativeLayout mLoadRl,mListContentRl;
	CustomLoadingLayout mLoadCll;
	TextView mLoadTipTv;
	/**
	 * Backing list shared with mAdapter. It is created once in setDatas and afterwards only
	 * appended to or cleared, so the adapter keeps seeing the same instance.
	 */
	List<UserInfo> mCurrentList;
	AddFriendsAdapter mAdapter;
	/**判断是否需要刷新*/
	boolean mIsRefreshing = false;
	/**判断是否加载更多*/
	boolean mIsLoadingMore = false;
	/**判断是否有更多数据需要加载*/
	boolean mHaveMoreDataToLoad = true;
	/**当前总数量*/
	int mTotalCount;
	// 请求第几页
	int mCurrentPage;
	 /**请求的开始几个*/
    int mStartNum;
    /**请求的结束几个*/
    int mEndNum;
	/**
	 * Rows per request. Fetch ranges are inclusive index pairs, so a full page runs from startNum
	 * to startNum+9, e.g. 0 to 9 for the first page.
	 */
	private final int PAGE_SIZE = 10;
	private FinalDb mDbTool;
	/**
	 * True until the first response is handled; the handler uses it to reveal the list, hide the
	 * loading view and enable both pull gestures.
	 */
	boolean mIsFirstOrChangeOptionGetDatasFromNet = true;
	/**
	 * Users whose add icon was tapped; their rows show mShowTv instead of mAddIv. It is never
	 * cleared, so the marker persists across refreshes.
	 */
	ArrayList<UserInfo> mSelectedList = new ArrayList<UserInfo>();
	
	private void initViews(){
		mHead = HeaderBar.createIntTitle(findViewById(R.id.ac_mkp_head), R.string.just_look, 
				true, R.drawable.ic_head_back, false, 0, false, 0);
		mDbTool = mApp.getDb();
		mLoadRl = (RelativeLayout) findViewById(R.id.ac_mkp_load_rl);
		mLoadCll = (CustomLoadingLayout) findViewById(R.id.ac_mkp_loading_cll);
		mLoadTipTv = (TextView) findViewById(R.id.ac_mkp_load_tip_tv);
		mListContentRl = (RelativeLayout) findViewById(R.id.ac_mkp_content_rl);
		mPeopleXListview = (XListView) findViewById(R.id.ac_mkp_xlv);
		
		initPullToRefreshListView(mPeopleXListview);
	}
	
	private void initPullToRefreshListView(XListView xListView){
    	// Both pull gestures start disabled so neither can fire before the first response arrives;
    	// the handler enables them.
    	mPeopleXListview.setPullRefreshEnable(false);
        mPeopleXListview.setPullLoadEnable(false);
    }
	
	/**
	 * Description 初始化xListView上拉加载更多文本
	 *
	 * @param isBoolean
	 * @param xListView
	 */
	final void initTextIfHaveDatasToLoadMore(boolean isBoolean,XListView xListView){
		// true selects the ready-to-load footer hint, false the no-more-data text.
		xListView.setFootReadyText(isBoolean?R.string.xlistview_footer_hint_ready:R.string.have_no_datas_to_load_more);
	}
	
	 /**
     * 判断是否有更多数据需要加载
     * @return
     */
    private boolean hasMoreDatas(){
    	// Rounds mTotalCount up to a page count and compares it with the pages loaded. With 25
    	// total, 25/10 is 2 plus 1 for the remainder 5, so pages 1 and 2 return true and page 3
    	// returns false. A total of 0 gives 0 pages and always false.
    	boolean flag = false; 
        int value = mTotalCount/PAGE_SIZE;
        int result = mTotalCount%PAGE_SIZE;
        if(result>0){
        	value++;
        }
        if(mCurrentPage<value){
            flag = true;
        }
        return flag;
    }
	
    /**
	 *使用Xlistview进行下拉刷新
	 *
	 */
	final void refreshList() {
		mIsRefreshing = true;
		mIsLoadingMore = false;
		// Pull-load stays off until the handler re-enables it, so a load-more cannot run against a
		// list that is about to be cleared.
		mPeopleXListview.setPullLoadEnable(false);
		// Indexes 0 to 9 inclusive, one PAGE_SIZE page.
		getJustLookPeople(0, 9);
	}

	/**
	 * 加载更多数据
	 */
	final void loadData() {
		// Recomputed here because the handler resets mHaveMoreDataToLoad to true after the first
		// load and after each refresh.
		mHaveMoreDataToLoad = hasMoreDatas();
		if (mHaveMoreDataToLoad) {
			mIsRefreshing = false;
			mIsLoadingMore = true;
			mPeopleXListview.setPullRefreshEnable(false);
			int endNum;
			// Trace with 25 total after the first page (mEndNum 9): surplus is 15, so the request
			// is 10 to 19. After that page mEndNum is 19, surplus is 5, and the request is 20 to
			// 24.
			int surplusNum = mTotalCount - (mEndNum + 1);//将要加载剩余的几个数量
			if(surplusNum >= PAGE_SIZE){
				endNum = mEndNum + PAGE_SIZE;
			}else{
				endNum = mEndNum + surplusNum;
				
			}
			getJustLookPeople(mStartNum + PAGE_SIZE, endNum);
		} else {
			// When nothing remains, the footer is stopped after a 500 ms delay and switched to the
			// no-more-data text.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPeopleXListview.stopLoadMore();
					// >>>>>>>>"没有更多数据可加载"
					initTextIfHaveDatasToLoadMore(false, mPeopleXListview);
				}
			}, 500);

		}
	}

	private void setDatas(){
		// Created before getJustLookFirst so the adapter is built on this same list instance.
		mCurrentList = new ArrayList<UserInfo>();
		getJustLookFirst();
	}
	
	/**
	 * 第一次请求瞄一眼列表
	 *
	 */
	private void getJustLookFirst(){
		mAdapter = new AddFriendsAdapter(AddJustLookActivity.this, mCurrentList);
		mPeopleXListview.setAdapter(mAdapter);
		mIsFirstOrChangeOptionGetDatasFromNet = true;
		getJustLookPeople(0, 9);
	}
	
	JustLookTask mTask;
	/**
	 * 请求瞄一眼列表
	 *
	 * @param startNum
	 * @param endNum
	 */
	private void getJustLookPeople(int startNum,int endNum){
		// A new task is created per request; mTask holds only the latest one, and the handler sets
		// it to null once a response is handled.
		mTask = new JustLookTask(AddJustLookActivity.this, new GetJustLookHandler(AddJustLookActivity.this));
		// Arguments are the token, the phone, then the start and end indexes converted to strings.
		mTask.execute(Tools.getCurrentUserToken(mPrefer),Tools.getCurrentUserPhone(mDbTool,mPrefer),
				startNum+"",endNum+"");
	}
	
	/**
	 * Receives task results: what 0 carries peopleList and count, what 1 carries resultDec. It
	 * updates paging state according to the request kind, then restores the pull gestures and
	 * clears the request flags.
	 */
	static class GetJustLookHandler extends BaseHandler {
		 final AddJustLookActivity activity;
		 GetJustLookHandler(AddJustLookActivity activity) {
			this.activity = activity;
		 }
		 @Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			@SuppressWarnings("unchecked")
			HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
			switch(msg.what){
			case 0:
				ArrayList<UserInfo> tempList = (ArrayList<UserInfo>) resultMap.get("peopleList");
				// count arrives as a string; Integer.parseInt throws NumberFormatException if it
				// is missing or not a decimal number.
				activity.mTotalCount = Integer.parseInt((String)resultMap.get("count"));
				if(tempList!=null && tempList.size()>0){
					activity.mLoadTipTv.setVisibility(View.GONE);
					// The first-load flag is checked before mIsRefreshing, so only one branch
					// runs. The first load and a refresh both reset paging to page 1 covering 0 to
					// size-1, but only a refresh clears the old rows.
					if(activity.mIsFirstOrChangeOptionGetDatasFromNet){
                		activity.mCurrentPage = 1;
                    	activity.mStartNum = 0;
                    	activity.mEndNum = (tempList.size()-1);
                    	if(!activity.mListContentRl.isShown()){
                    		activity.mListContentRl.setVisibility(View.VISIBLE);
                    	}
                	}else if(activity.mIsRefreshing){//点击刷新，需要清空数据
                		activity.mCurrentPage = 1;
                    	activity.mStartNum = 0;
                    	activity.mEndNum = (tempList.size()-1);
                		activity.mCurrentList.clear();
                	}else if(activity.mIsLoadingMore){
                		// Load-more advances one page. mEndNum grows by the rows actually
                		// returned, so a short last page of 5 after 19 makes it 24.
                		activity.mCurrentPage++;
                		activity.mStartNum = activity.mStartNum + activity.PAGE_SIZE;
                    	activity.mEndNum = activity.mEndNum + tempList.size();
                	}
					activity.mCurrentList.addAll(tempList);
					// The entry animation is set only when the list was rebuilt from the start,
					// not for appended pages.
					if(activity.mIsFirstOrChangeOptionGetDatasFromNet || activity.mIsRefreshing){
						LayoutAnimationController controller  = AnimationUtils.loadLayoutAnimation(activity,R.anim.list_anim_layout);
						activity.mPeopleXListview.setLayoutAnimation(controller);
					}
					activity.mAdapter.notifyDataSetChanged();
				}else{
					// An empty page with a positive count changes nothing; only a count of zero or
					// less replaces the list with the no-match tip.
					if(activity.mTotalCount<=0){//没有满足条件的好友
						activity.mLoadTipTv.setText(R.string.no_match_condition_friends);
						activity.mLoadTipTv.setVisibility(View.VISIBLE);
						activity.mListContentRl.setVisibility(View.GONE);
					}
				}
				
				break;
			case 1:
				// On failure the list view stays visible so rows remain and a pull can retry, and
				// the resultDec text from the response is toasted.
				activity.mTotalCount = 0;
				activity.mLoadTipTv.setText(R.string.no_match_condition_friends);
				activity.mLoadTipTv.setVisibility(View.VISIBLE);
				activity.mPeopleXListview.setVisibility(View.VISIBLE);
				String failedStr = (String)resultMap.get("resultDec");
				Toast.makeText(activity, failedStr, Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs after success and failure alike, so the spinners are stopped and the gestures
			// re-enabled even when the request failed.
			if(activity.mIsFirstOrChangeOptionGetDatasFromNet){
				activity.mLoadCll.setVisibility(View.GONE);
				// The loading container stays visible only when it still shows a tip, e.g. the
				// no-match message.
				if(!activity.mLoadTipTv.isShown()){
					activity.mLoadRl.setVisibility(View.GONE);
				}
				activity.mIsFirstOrChangeOptionGetDatasFromNet = false;
				activity.mHaveMoreDataToLoad = true;
				activity.initTextIfHaveDatasToLoadMore(true, activity.mPeopleXListview);
				activity.mPeopleXListview.setPullLoadEnable(true);
				activity.mPeopleXListview.setPullRefreshEnable(true);
			}else if(activity.mIsRefreshing){
				activity.mHaveMoreDataToLoad = true;
				activity.initTextIfHaveDatasToLoadMore(true, activity.mPeopleXListview);
				activity.mPeopleXListview.stopRefresh();
				activity.mPeopleXListview.setPullLoadEnable(true);
				// The refresh label shows the current time in month-day hour:minute form.
				activity.mPeopleXListview.setRefreshTime(Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm"));
				
			}else if(activity.mIsLoadingMore){
				activity.mPeopleXListview.stopLoadMore();
				activity.mPeopleXListview.setPullRefreshEnable(true);
			}
			// Cleared last so the next request starts with no kind set; a later response with no
			// flag set only appends rows.
			activity.mIsRefreshing = false;
			activity.mIsLoadingMore = false;
			activity.mTask = null;
		}
		
	}
	
	private void setListeners(){
	    mHead.setLeftIconListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddJustLookActivity.this.finish();
			}
		});
		
		mPeopleXListview.setXListViewListener(new XListViewListener() {
			@Override
			public void onRefresh() {
				refreshList();

			}
			@Override
			public void onLoadMore() {
				// When no more data is known, the footer is just stopped after 500 ms and no
				// request is issued.
				if(mHaveMoreDataToLoad){
    				 loadData();
    			}else{
    				new Handler().postDelayed(new Runnable(){   
    		            @Override  
    		            public void run() {  
    		            	mPeopleXListview.stopLoadMore();
    		            }   
    		    	},500); 
    			}
			}
		});
		
		mPeopleXListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// Item positions are offset by one from mCurrentList, so position 1 reads entry 0.
				UserInfo userInfo =	mCurrentList.get(index-1);
				Intent intent = new Intent(AddJustLookActivity.this, PersonalCenterMainAC.class);
				// Opens the profile screen with from set to 1 and the user's open id.
				intent.putExtra("from", 1);
				intent.putExtra("userOpenId", userInfo.getOpenId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_may_kown_people);
		initViews();
		setListeners();
		setDatas();
	} 
	
	/**
	 * [添加好友的列表适配器]
	 */
	public class AddFriendsAdapter extends BaseAdapter{
        private Context mContext;
        private List<UserInfo> mDatas;
        private LayoutInflater mInflater;
        /** 
         * 构造函数 
         *  
         * @param context 所处的上下文环境
         * @param datas 数据源
         */
        public AddFriendsAdapter(Context context, List datas){
            this.mContext = context;
            this.mDatas = datas;
            mInflater = LayoutInflater.from(mContext);
        }
        
        @Override
        public int getCount() {
            // A null list yields zero rows. mDatas is the activity's mCurrentList, so changes to
            // it appear after notifyDataSetChanged.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public UserInfo getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder holder = null;
            // Rows are recycled: a new view is inflated and its child views are cached in a
            // ViewHolder tag only when convertView is null.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.ap_add_friends_list, null);
                holder = new ViewHolder();
                holder.mHeadPortraitIv = (CircleImageView)convertView.findViewById(R.id.ap_aflv_head_portrait_civ);
                holder.mNameTv = (TextView)convertView.findViewById(R.id.ap_aflv_name_tv);
                holder.mTypeTv = (TextView)convertView.findViewById(R.id.ap_aflv_type_tv);
                holder.mAddIv = (ImageView)convertView.findViewById(R.id.ap_aflv_add_iv);
                holder.mShowTv = (TextView)convertView.findViewById(R.id.ap_aflv_show_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserInfo info = mDatas.get(position);
            ImageUtils.loadImage(mContext, info.getAvatarUrl(), holder.mHeadPortraitIv, R.drawable.ic_app_icon);
            holder.mNameTv.setText(info.getName());
            holder.mTypeTv.setText(info.getPersonalSigns());
            // The phone number is stored as the icon's tag, and the click passes this view to
            // Tools.addChatFriend.
            holder.mAddIv.setTag(info.getPhone());
            // contains relies on UserInfo equality to decide whether this user was already added.
            if(mSelectedList.contains(info)){
              	holder.mAddIv.setVisibility(View.GONE);
               	holder.mShowTv.setVisibility(View.VISIBLE);
            }else{
              	holder.mAddIv.setVisibility(View.VISIBLE);
               	holder.mShowTv.setVisibility(View.GONE);
            }
            // A fresh listener is set on each bind so that a recycled view captures the user now
            // shown in this row.
            holder.mAddIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//不提示直接添加好友
					Tools.addChatFriend(v, AddJustLookActivity.this);
					// Adding to mSelectedList and redrawing hides the add icon for this user, so
					// it cannot be tapped again from this row.
					mSelectedList.add(info);
					notifyDataSetChanged();
					}
				});
            return convertView;
        }
        
        class ViewHolder {
            CircleImageView mHeadPortraitIv;
            TextView mNameTv, mTypeTv,mShowTv;
            ImageView mAddIv;
        }
	}
}
