/*
 * Shows a paged list of people the current user may know, and lets the user add any of them as a
 * chat friend or open their profile. onCreate builds the views, then fires the first request for
 * index range 0 to 9. Each request runs on a RequestTask, and its result comes back to
 * GetMayKnowPeopleHandler. The handler adds the rows to the list that the adapter shares with the
 * activity, and updates the paging counters and the pull flags. Pull-to-refresh and load-more both
 * issue new requests, and the handler sorts each reply by the
 * mIsFirstOrChangeOptionGetDatasFromNet, mIsRefreshing and mIsLoadingMore flags.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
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

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.customview.xlistview.XListViewListener;
import com.torbelor.seekparttimejob.friend.task.RequestTask;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class AddMayKnowPeopleAC extends AfterLoginBaseAC {
	private HeaderBar mHead;
	private FinalDb mDbTool;
	RelativeLayout mLoadRl,mListContentRl;
	XListView mPeopleXListview;
	CustomLoadingLayout mLoadCll;
	TextView mLoadTipTv;

	/**
	 * Total number of matches reported by the server's "count" field; it drives hasMoreDatas and
	 * the end index in loadData.
	 */
	int mTotalCount;
	boolean mIsRefreshing = false;
	boolean mIsLoadingMore = false;
	boolean mHaveMoreDataToLoad = true;
	RequestTask mTask;
	List<UserInfo> mCurrentList;
	AddFriendsAdapter mAdapter;
	private final int PAGE_SIZE = 10;
	/**
	 * mCurrentPage counts pages loaded so far. mStartNum and mEndNum hold the inclusive index
	 * range of the last loaded page.
	 */
	int mCurrentPage;
	int mStartNum;
	int mEndNum;
	/**
	 * Stays true until the first reply arrives, so the handler treats that reply as the initial
	 * load whatever the other flags say.
	 */
	boolean mIsFirstOrChangeOptionGetDatasFromNet = true;
	/** 本页已点过添加的人，行复用时据此显示添加状态 */
	ArrayList<UserInfo> mSelectedList = new ArrayList<UserInfo>();

	private void getMayKnowPeopleFirst() {
		// The adapter gets the same mCurrentList object, so the handler's addAll and clear on
		// mCurrentList are what the adapter shows after notifyDataSetChanged.
		mAdapter = new AddFriendsAdapter(this,this, mCurrentList);
		mPeopleXListview.setAdapter(mAdapter);
		mIsFirstOrChangeOptionGetDatasFromNet = true;
		getMayKownPeople(0,PAGE_SIZE-1);
	}

	private void getMayKownPeople(int startNum,int endNum) {
		// A new handler is built for every request. The parameter order is token, phone, start
		// index, end index.
		mTask = new RequestTask(this, new GetMayKnowPeopleHandler(this));
		String paramArr[] = { Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserPhone(mDbTool, mPrefer),
				startNum+"",
				endNum+"" };
		mTask.execute(paramArr);
	}

	// Compares the loaded page count with the total number of pages.
	private boolean hasMoreDatas() {
		int pageCount=mTotalCount/PAGE_SIZE;
		// Rounds up on a partial last page: mTotalCount 23 gives 2 full pages plus a remainder of
		// 3, so 3 pages. With mCurrentPage 1 the result is true.
		pageCount=mTotalCount % PAGE_SIZE>0?pageCount+1:pageCount;
		return mCurrentPage < pageCount;
	}

	private void initPullToRefreshListView(XListView listView) {
		// Both pulls stay off until the first reply turns them back on, so no second request can
		// start while the first one is loading.
		mPeopleXListview.setPullRefreshEnable(false);
		mPeopleXListview.setPullLoadEnable(false);
	}

	final void initTextIfHaveDatasToLoadMore(boolean flag, XListView listView) {
		if (flag)
			listView.setFootReadyText(R.string.xlistview_footer_hint_ready);
		else
			listView.setFootReadyText(R.string.have_no_datas_to_load_more);
	}

	private void initViews() {
		mHead=HeaderBar.createIntTitle(findViewById(R.id.ac_mkp_head), R.string.may_know_people, true, R.drawable.ic_head_back, false, 0, false, 0);
		mDbTool = mApp.getDb();
		mLoadRl = (RelativeLayout) findViewById(R.id.ac_mkp_load_rl);
		mLoadCll = (CustomLoadingLayout) findViewById(R.id.ac_mkp_loading_cll);
		mLoadTipTv = (TextView) findViewById(R.id.ac_mkp_load_tip_tv);
		mListContentRl=(RelativeLayout) findViewById(R.id.ac_mkp_content_rl);
		mPeopleXListview = (XListView) findViewById(R.id.ac_mkp_xlv);
		initPullToRefreshListView(mPeopleXListview);
	}

	/**
	 * Used by onLoadMore. It marks the next reply as a load-more and disables refresh until that
	 * reply arrives.
	 */
	final void loadData() {
		mHaveMoreDataToLoad = hasMoreDatas();
		if (mHaveMoreDataToLoad) {
			mIsRefreshing = false;
			mIsLoadingMore = true;
			mPeopleXListview.setPullRefreshEnable(false);
			// The end index is inclusive; request at most one more page.
			int remainderEndSum=mTotalCount-(mEndNum+1);
			// Example with mTotalCount 23: mEndNum 9 leaves 13 rows, so it requests 10..19. Next
			// time mEndNum is 19, which leaves 3 rows, so it requests 20..22.
			int endNum=(remainderEndSum>=PAGE_SIZE)?(mEndNum+PAGE_SIZE):(mEndNum+remainderEndSum) ;
			getMayKownPeople(mStartNum+PAGE_SIZE,endNum);
		} else {
			// When nothing is left to load, the footer is stopped after a short delay and shows
			// the no-more-data text.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPeopleXListview.stopLoadMore();
					initTextIfHaveDatasToLoadMore(false, mPeopleXListview);
				}
			}, 500);
		}
	}

	/**
	 * The list is cleared only when the refresh reply succeeds with rows, so the old rows stay on
	 * screen while the request runs.
	 */
	final void refreshList() {
		mIsRefreshing = true;
		mIsLoadingMore = false;
		mPeopleXListview.setPullLoadEnable(false);
		getMayKownPeople(0,PAGE_SIZE-1);
	}

	private void setDatas() {
		mCurrentList= new ArrayList<UserInfo>();
		getMayKnowPeopleFirst();
	}

	private void setListeners() {
		mHead.setLeftIconListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPeopleXListview.setXListViewListener(new XListViewListener() {
			@Override
			public void onLoadMore() {
				if (mHaveMoreDataToLoad) {
					loadData();
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mPeopleXListview.stopLoadMore();
						}
					}, 500);
				}
			}

			@Override
			public void onRefresh() {
				refreshList();
			}
		});
		mPeopleXListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter position is one greater than the index into mCurrentList.
				UserInfo info = mCurrentList.get(position - 1);
				Intent i = new Intent(AddMayKnowPeopleAC.this,
						PersonalCenterMainAC.class);
				i.putExtra("from", 1);
				i.putExtra("userOpenId", info.getOpenId());
				startActivity(i);
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_may_kown_people);
		// The order matters: the views must exist before the listeners are attached, and setDatas
		// sends the first request last.
		initViews();
		setListeners();
		setDatas();
	}


	/**
	 * Handles one reply per request. On what 0, map holds "peopleList" and a "count" string, and
	 * parseInt throws if count is not numeric. On what 1, map holds "resultDec". After the switch,
	 * a shared block resets the pull state for whichever mode was active.
	 */
	static class GetMayKnowPeopleHandler extends BaseHandler {
		final AddMayKnowPeopleAC activity;

		GetMayKnowPeopleHandler(AddMayKnowPeopleAC activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
			switch (msg.what) {
			case 0:
				List<UserInfo> listTemp = (ArrayList<UserInfo>) map.get("peopleList");
				activity.mTotalCount = Integer.parseInt((String) map.get("count"));
				// An empty page with a positive count changes no paging state. The not-found tip
				// is shown only when the total is zero or less.
				if (listTemp == null || listTemp.size() <= 0) {
					if (activity.mTotalCount <= 0) {
						activity.mLoadTipTv.setText(R.string.no_match_condition_friends);
						activity.mLoadTipTv.setVisibility(View.VISIBLE);
						activity.mListContentRl.setVisibility(View.GONE);
					}
					break;
				}

				activity.mLoadTipTv.setVisibility(View.GONE);
				// Both the first load and a refresh restart the paging at page 1, with the range 0
				// to size-1.
				if (activity.mIsFirstOrChangeOptionGetDatasFromNet) {
					activity.mCurrentPage = 1;
					activity.mStartNum=0;
					activity.mEndNum=listTemp.size()-1;
					if(!activity.mListContentRl.isShown())
					activity.mListContentRl.setVisibility(View.VISIBLE);
				} else if (activity.mIsRefreshing) {
					activity.mCurrentPage = 1;
					activity.mStartNum=0;
					activity.mEndNum=listTemp.size()-1;
					activity.mCurrentList.clear();
				} else if (activity.mIsLoadingMore) {
					activity.mCurrentPage += 1;
					// The start index moves by a full page (PAGE_SIZE), while the
					// end index moves by the number of rows actually returned.
					activity.mStartNum+=activity.PAGE_SIZE;
					activity.mEndNum+=listTemp.size();
				}

				activity.mCurrentList.addAll(listTemp);
				// The layout animation plays only when the list is rebuilt from the top, not when
				// a page is appended.
				if (activity.mIsFirstOrChangeOptionGetDatasFromNet
						|| activity.mIsRefreshing) {
					LayoutAnimationController controller = AnimationUtils
							.loadLayoutAnimation(activity,
									R.anim.list_anim_layout);
					activity.mPeopleXListview.setLayoutAnimation(controller);
				}
				activity.mAdapter.notifyDataSetChanged();
				break;
			// On failure, the total is reset, the list stays visible so rows remain and a pull can
			// retry, and the server's resultDec text is shown.
			case 1:
				activity.mTotalCount = 0;
				activity.mLoadTipTv.setText(R.string.no_match_condition_friends);
				activity.mLoadTipTv.setVisibility(View.VISIBLE);
				activity.mPeopleXListview.setVisibility(View.VISIBLE);
				String resultDec = (String) map.get("resultDec");
				Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

			// This block runs for every message code, including failures and empty pages, so the
			// pull state is always restored.
			if (activity.mIsFirstOrChangeOptionGetDatasFromNet) {
				activity.mLoadCll.setVisibility(View.GONE);
				if (!activity.mLoadTipTv.isShown())
					activity.mLoadRl.setVisibility(View.GONE);
				activity.mIsFirstOrChangeOptionGetDatasFromNet = false;
				// After the first load or a refresh, load-more is re-armed with
				// mHaveMoreDataToLoad set to true. The real check happens in loadData via
				// hasMoreDatas.
				activity.mHaveMoreDataToLoad=true;
				activity.initTextIfHaveDatasToLoadMore(true, activity.mPeopleXListview);
				activity.mPeopleXListview.setPullLoadEnable(true);
				activity.mPeopleXListview.setPullRefreshEnable(true);
			} else if (activity.mIsRefreshing) {
				activity.mHaveMoreDataToLoad=true;
				activity.initTextIfHaveDatasToLoadMore(true, activity.mPeopleXListview);
				activity.mPeopleXListview.stopRefresh();
				activity.mPeopleXListview.setPullLoadEnable(true);
				activity.mPeopleXListview.setRefreshTime(Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm"));
			} else if (activity.mIsLoadingMore) {
				activity.mPeopleXListview.stopLoadMore();
				activity.mPeopleXListview.setPullRefreshEnable(true);
			}
			
			// Both mode flags are cleared, so the next reply is classified only by the next
			// refreshList or loadData call.
			activity.mIsRefreshing = false;
			activity.mIsLoadingMore = false;
			activity.mTask = null;
		}
	}

	static class AddFriendsAdapter extends BaseAdapter {
		final AddMayKnowPeopleAC activity;
		private List<UserInfo> mDatas;
		private Context mContext;
		private LayoutInflater mInflater;

		public AddFriendsAdapter(AddMayKnowPeopleAC activity, Context context,
				List<UserInfo> listData) {
			this.activity = activity;
			mContext = context;
			mDatas = listData;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null list is treated as empty, so getCount returns zero and the list shows no
			// rows.
			return mDatas == null ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas == null ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated, and their child views are cached in a ViewHolder stored as
			// the row's tag. Recycled rows reuse that holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ap_add_friends_list,
						null);
				holder = new ViewHolder(this);
				holder.mHeadPortraitIv = (CircleImageView) convertView
						.findViewById(R.id.ap_aflv_head_portrait_civ);
				holder.mNameTv = (TextView) convertView
						.findViewById(R.id.ap_aflv_name_tv);
				holder.mTypeTv = (TextView) convertView
						.findViewById(R.id.ap_aflv_type_tv);
				holder.mAddIv = (ImageView) convertView
						.findViewById(R.id.ap_aflv_add_iv);
				holder.mShowBtn = (TextView) convertView
						.findViewById(R.id.ap_aflv_show_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final UserInfo info = mDatas.get(position);
			ImageUtils.loadImage(mContext, info.getAvatarUrl(),
					holder.mHeadPortraitIv, R.drawable.ic_app_icon);
			holder.mNameTv.setText(info.getName());
			holder.mTypeTv.setText(info.getPersonalSigns());
			// The row's phone is stored as the add icon's tag, and that icon view is what gets
			// passed to Tools.addChatFriend.
			holder.mAddIv.setTag(info.getPhone());
			boolean added = activity.mSelectedList.contains(info);
			// Visibility is set again on every bind, because a recycled row still carries the
			// added or not-added state of the person it showed before.
			holder.mAddIv.setVisibility(added ? View.GONE : View.VISIBLE);
			holder.mShowBtn.setVisibility(added ? View.VISIBLE : View.GONE);
			final ViewHolder finalHolder=holder;
			// The listener is replaced on every bind, so it always captures the UserInfo that is
			// bound now rather than the row's previous one.
			holder.mAddIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tools.addChatFriend(v,activity);
					// The person is recorded in mSelectedList before the icons are swapped, so
					// later binds of this row keep showing the added state.
					activity.mSelectedList.add(info);
					finalHolder.mAddIv.setVisibility(View.GONE);
					finalHolder.mShowBtn.setVisibility(View.VISIBLE);
				}
			});
			return convertView;
		}

		static class ViewHolder {
			final AddFriendsAdapter adapter;

			ViewHolder(AddFriendsAdapter adapter) {
				this.adapter = adapter;
			}
			
			CircleImageView mHeadPortraitIv;
			TextView mNameTv;
			TextView mTypeTv;
			ImageView mAddIv;
			TextView mShowBtn;
		}
	}
}
