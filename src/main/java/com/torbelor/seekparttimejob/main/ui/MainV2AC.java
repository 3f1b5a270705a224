package com.torbelor.seekparttimejob.main.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.AfterLoginBaseFragmentAC;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.contacts.WeChatMainFragment;
import com.torbelor.seekparttimejob.chatlogin.ChatLoginHelper;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.task.UserInfoTask;
import com.torbelor.seekparttimejob.main.request2.PromptCountTask;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.task.TokenCheckTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class MainV2AC extends AfterLoginBaseFragmentAC implements OnClickListener, EMEventListener {
	public String keyword = "", searchText = "", lastText = "", pageIndex = "0", cityCode = "";
	/** 控件 */
	private TextView mainPageTv, partTimeJobTv, myTabTv;
	private RelativeLayout myTabRl, chatTabRl;
	private TextView chatTabTv;
	private static TextView chatUnreadPoint;
	private TextView myUnreadPoint;
	private int currentTabIndex;
	private int index;
	int tabIndex;
	/** UI */
	private TextView[] tabTextViews;
	private FragmentManager fragmentManager;

	Fragment[] fragments;
	public boolean loggingIn = false;
	Fragment currentFragment;
	ImageView guideIv, guideIvMy;
	boolean chatLoginPending = false;

	void selectTab(int tabIndex) {
		if (currentTabIndex == tabIndex || fragments[tabIndex] == null) {
			return;
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(fragments[currentTabIndex]);
		if (!fragments[tabIndex].isAdded()) {
			transaction.add(R.id.ac_main_v2_container_fl, fragments[tabIndex]);
		}
		transaction.show(fragments[tabIndex]).commit();
		currentFragment = fragments[tabIndex];

		tabTextViews[currentTabIndex].setSelected(false);
		tabTextViews[tabIndex].setSelected(true);
		currentTabIndex = tabIndex;

	}

	void updateLoginInfo(UserInfo u) {
		// 转义单引号后再拼接到查询条件中
		String openId = String.valueOf(u.getOpenId()).replace("'", "''");
		mPrefer.edit().putString("last_login_user_resume_id", u.getResumeId()).commit();
		FinalDb db = mApp.getDb();
		List<UserInfo> tmp = db.findAllByWhere(UserInfo.class, "openId = '" + openId + "'");
		if (tmp != null && tmp.size() > 0) {
			// 更新本地用户信息表
			db.update(u, "openId = '" + openId + "'");
		} else {
			// 保存当前用户信息
			db.save(u);
		}
	}

	public static void updateChatUnreadPoint() {
		int count = getUnreadMessageCount() + getNewFriendsUnreadCount();
		if (count > 0) {
			// 显示父tab的提示点
			chatUnreadPoint.setVisibility(View.VISIBLE);
		} else {
			chatUnreadPoint.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取未读消息数（不含聊天室）
	 */
	public static int getUnreadMessageCount() {
		int chatroomUnreadMsgCount = 0;
		int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getType() == EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}

	/**
	 * 新的朋友未读数
	 */
	public static int getNewFriendsUnreadCount() {
		User newFriends = GlobalApp.getInstance().getContactList().get("item_new_friends");
		if (newFriends != null)
			return GlobalApp.getInstance().getContactList().get("item_new_friends").getUnreadMsgCount();
		else
			return 0;
	}

	private void initFragments() {
		if (mainPageFragment == null) {
			mainPageFragment = new MainPageFragment();
		}

		if (partTimeJobFragment == null) {
			partTimeJobFragment = new PartTimeJobFragment();
		}
		if (myFragment == null) {
			myFragment = new MyFragment();
		}

		fragments = new Fragment[4];
		fragments[0] = mainPageFragment;
		fragments[1] = partTimeJobFragment;
		fragments[2] = myFragment;

		fragmentManager.beginTransaction().add(R.id.ac_main_v2_container_fl, mainPageFragment)
				.add(R.id.ac_main_v2_container_fl, partTimeJobFragment)
				.add(R.id.ac_main_v2_container_fl, myFragment)
				.hide(partTimeJobFragment).hide(myFragment)
				.show(mainPageFragment).commit();
		currentTabIndex = 0;
		currentFragment = mainPageFragment;
		mainPageTv.setSelected(true);
	}

	private MainPageFragment mainPageFragment;
	private PartTimeJobFragment partTimeJobFragment;
	WeChatMainFragment chatFragment;
	private MyFragment myFragment;
	private final String mainPageTag = "main_page", partTimeJobTag = "part_time_job", myTag = "my", chatTag = "chat";

	private void initViews() {
		mainPageTv = (TextView) findViewById(R.id.ac_main_v2_tab_main_page_tv);
		partTimeJobTv = (TextView) findViewById(R.id.ac_main_v2_tab_part_time_job_tv);
		myTabTv = (TextView) findViewById(R.id.ac_main_v2_tab_my_tv);
		myTabRl = (RelativeLayout) findViewById(R.id.ac_main_v2_tab_my_rl);
		chatTabTv = (TextView) findViewById(R.id.ac_main_v2_tab_chat_tv);
		chatTabRl = (RelativeLayout) findViewById(R.id.ac_main_v2_tab_chat_rl);
		chatUnreadPoint = (TextView) findViewById(R.id.chat_unread_point);
		myUnreadPoint = (TextView) findViewById(R.id.my_unread_point);

		tabTextViews = new TextView[] { mainPageTv, partTimeJobTv, myTabTv, chatTabTv };

		guideIv = (ImageView) findViewById(R.id.guide_iv);
		guideIvMy = (ImageView) findViewById(R.id.guide_iv_my);
		showMainGuide();
	}

	/**
	 * 展示指南
	 */
	private void showMainGuide() {
		boolean showGuidePageMain = mPrefer.getBoolean("show_guide_page_main", false);
		if (!showGuidePageMain) {
			guideIv.setVisibility(View.VISIBLE);
			final Animation animation = AnimationUtils.loadAnimation(this, R.anim.guide_page_anim);
			guideIv.setOnClickListener(new MainGuideMainClickListener(this, animation));
		}
	}

	private void bindClickListeners() {
		mainPageTv.setOnClickListener(this);
		partTimeJobTv.setOnClickListener(this);
		myTabRl.setOnClickListener(this);
		chatTabRl.setOnClickListener(this);
	}

	private void handleLaunchIntent() {
		if ("autoLogin".equals(getIntent().getStringExtra("from"))
				|| "notificationClick".equals(getIntent().getStringExtra("from"))) {// 自动登录
			LogUtils.v("YXD3", "是自动登录 或者 点击顶部消息通知后，进入NotifyMsgAC后按下后退键，来到首页");
			autoLogin();
			loadPromptCounts();
		} else if ("manual".equals(getIntent().getStringExtra("from"))) {// 手动登录
			ChatLoginHelper.login(NameCodec.encodeName(Tools.getCurrentUserPhone(mApp.getDb(), mPrefer)), "123456", this,
					new AutoLoginHandler(this));// 环信登陆
			loggingIn = false;
			loadPromptCounts();
		}
		fragmentManager = getSupportFragmentManager();
	}

	private void loadPromptCounts() {
		new PromptCountTask(this, new ActiveStatusHandler(this)).execute(Tools.getCurrentUserToken(this), Tools.getCurrentUserOpenId(this));
	}

	private void autoLogin() {
		new UserInfoTask(this, new BackgroundLoginHandler(this), mApp.getDb()).execute(mPrefer.getString("last_login_suc_token", ""),
				Tools.getCurrentUserOpenId(mPrefer));
	}

	private void checkTokenStatus() {
		new TokenCheckTask(this, new VersionUpdateHandler(this)).execute(Tools.getCurrentUserToken(mPrefer));
	}

	/**
	 * 展示指南
	 */
	private void showMyGuide() {
		boolean showGuidePageMy = mPrefer.getBoolean("show_guide_page_my", false);
		if (!showGuidePageMy) {
			guideIvMy.setVisibility(View.VISIBLE);
			final Animation animationMy = AnimationUtils.loadAnimation(this, R.anim.guide_page_anim);
			guideIvMy.setOnClickListener(new MainGuideMyClickListener(this, animationMy));
		}
	}

	private void refreshOnUi() {
		runOnUiThread(new Runnable() {
			public void run() {
				updateChatUnreadPoint();
				if (chatFragment != null) {
					chatFragment.refreshOnMainThread();
				}
			}
		});
	}

	public void showMyUnreadPoint() {
		myUnreadPoint.setVisibility(View.VISIBLE);
	}

	public void updateMyUnreadPoint() {
		if (mApp.hasNewSalaryConfirm || Tools.haveChangedJobsId(this)) {
			myUnreadPoint.setVisibility(View.VISIBLE);
		} else {
			myUnreadPoint.setVisibility(View.INVISIBLE);
		}
	}

	public SharedPreferences getSharedPrefs() {
		return mPrefer;
	}

	public GlobalApp getAppContext() {
		return mApp;
	}

	@Override
	public void onBackPressed() {
		if (currentFragment != null && currentFragment == partTimeJobFragment && partTimeJobFragment.isOptionPanelShown()) {
			partTimeJobFragment.closeOptionPanel();
		} else {
			mApp.hasNewMessage = true;
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_v2_tab_main_page_tv:
			tabIndex = 0;
			selectTab(tabIndex);
			break;
		case R.id.ac_main_v2_tab_part_time_job_tv:
			tabIndex = 1;
			selectTab(tabIndex);
			break;
		case R.id.ac_main_v2_tab_my_rl:
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login), getString(R.string.you_do_not_login_yet));
				return;
			}
			showMyGuide();
			tabIndex = 2;
			selectTab(tabIndex);
			break;
		case R.id.ac_main_v2_tab_chat_rl:
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login), getString(R.string.you_do_not_login_yet));
				return;
			}
			if (DemoHXSDKHelper.getInstance().isLogined()) {
				// 环信已登录
				LogUtils.i("wk", "环信已登录");
				loggingIn = true;

				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				if (chatFragment == null) {
					chatFragment = new WeChatMainFragment();
				}
				if (fragments[3] == null) {
					fragments[3] = chatFragment;
				}
				tabIndex = 3;
				selectTab(tabIndex);
			} else {
				// 环信未登录，需要重新登录
				LogUtils.i("wk", "环信需要重新登录");
				LoadingDialogManager.getInstance().showDialog(this, getString(R.string.login_weng_weng), false);
				ChatLoginHelper.login(NameCodec.encodeName(Tools.getCurrentUserPhone(mApp.getDb(), mPrefer)), "123456", this,
						new ManualLoginHandler(this));// 环信登陆
				loggingIn = false;
			}
			LogUtils.v("Wll", "index = " + index);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_v2);
		mApp.hasNewMessage = false;
		mApp.initLocation();
		Tools.checkIfNeedBind(this);
		checkTokenStatus();

		initViews();
		bindClickListeners();
		handleLaunchIntent();

		initFragments();
	}

	@Override
	protected void onDestroy() {
		mApp.locationUtils.stop();
		mApp.hasNewMessage = true;
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		Log.i("wk", "环信 onevent  main2vc");
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			EMMessage message = (EMMessage) event.getData();
			refreshOnUi();
			break;
		}
		case EventOfflineMessage: {
			refreshOnUi();
			break;
		}
		case EventConversationListChanged: {
			refreshOnUi();
			break;
		}
		}
		if (chatFragment != null)
			chatFragment.handleEvent(event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged });
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			updateChatUnreadPoint();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mApp.locationUtils.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

}
