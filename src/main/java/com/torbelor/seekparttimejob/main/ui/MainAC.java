/*
 * Runs the home screen: a sliding side menu with navigation options beside a content area of
 * notices, four special-recruit categories, five featured job images and an entry to the full job
 * list. onCreate starts Baidu push binding when needed and requests notices, then binds views and
 * listeners; initPage shows a loading dialog and starts the session or profile load, featured
 * jobs, industries and recommended jobs. Each task gets a callback holding this activity, and four
 * loaded flags decide when dismissLoadingIfReady may close the dialog. onClick routes taps by view
 * id and by whether the menu is open, and setContentClickable switches the content views between
 * the two modes.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.LoadingDialog;
import com.torbelor.seekparttimejob.customview.MyRe;
import com.torbelor.seekparttimejob.customview.ScrollLayout;
import com.torbelor.seekparttimejob.customview.SlidingMenu;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.history.ui.HistoryAC;
import com.torbelor.seekparttimejob.login.task.LoginTask;
import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.main.task.GoodJobsTask;
import com.torbelor.seekparttimejob.main.task.IndustryTask;
import com.torbelor.seekparttimejob.main.task.JobListLoadTask;
import com.torbelor.seekparttimejob.model.Industry;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.search.ui.SearchAC;
import com.torbelor.seekparttimejob.set.ui.SetAC;
import com.torbelor.seekparttimejob.task.NoticeTask;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 	程序主页Activity.<br>
 * 	展示程序内容主页.
 *  Description: 主页面
 *  
 */
public class MainAC extends AfterLoginBaseAC implements View.OnClickListener {

	/** 是否有未读的消息通知. */
	private boolean hasNewData = false;
	/**
	 * 	标头标题栏试图代理对象.
	 */
	private TitleBar titleBar;
	/**
	 * 	滑动菜单对象.
	 */
	SlidingMenu slidingMenu;
	/**
	 * 	主页内容布局对象.
	 */
	private View contentLayout;

	/**
	 * 	公告布局对象.
	 */
	private MyRe noticeLayout;

	/**
	 * 	公告滚动布局对象.
	 */
	ScrollLayout noticeScroll;

	/**
	 * 	公告切换点布局对象.
	 */
	LinearLayout noticePoints;

	/**
	 * 	App主页选项文本视图对象.
	 */
	private TextView mainOptionText;
	/**
	 * 	App主页选项图标视图对象.
	 */
	private ImageView mainOptionIcon;
	/**
	 * 	App全职搜索选项文本视图对象.
	 */
	private TextView searchOptionText;
	/**
	 * 	App全职搜索选项图标视图对象.
	 */
	private ImageView searchOptionIcon;
	/**
	 * 	App我的兼职选项文本视图对象.
	 */
	private TextView myJobOptionText;
	/**
	 * 	App我的兼职选项图标视图对象.
	 */
	private ImageView myJobOptionIcon;
	/**
	 * 	App设置选项文本视图对象.
	 */
	private TextView setOptionText;
	/**
	 * 	App设置选项图标视图对象.
	 */
	private ImageView setOptionIcon;

	/**
	 * 	第一个特色招聘信息文本分类显示临时对象.
	 */
	TextView recruit1Text;
	/**
	 * 	第二个特色招聘信息文本分类显示临时对象.
	 */
	TextView recruit2Text;
	/**
	 * 	第三个特色招聘信息文本分类显示临时对象.
	 */
	TextView recruit3Text;
	/**
	 * 	第四个特色招聘信息文本分类显示临时对象.
	 */
	TextView recruit4Text;

	/**
	 * 	推荐首页的"招聘企业信息"第一页图片
	 */
	ImageView firstJobImage;

	/**
	 * 	推荐"招聘企业信息"信息板布局对象.
	 */
	RelativeLayout firstJobInfoLayout;
	/**
	 * 	推荐"招聘企业信息"信息Logo图片对象.
	 */
	ImageView firstJobLogo;
	/**
	 * 	推荐"招聘企业信息"信息公司名称文本对象.
	 */
	TextView firstJobCompany;
	/**
	 * 	推荐"招聘企业信息"信息薪资文本对象.
	 */
	TextView firstJobSalary;

	/**
	 * 	推荐首页的"招聘企业信息"第二页图片
	 */
	ImageView secondJobImage;
	/**
	 * 	推荐首页的"招聘企业信息"第三页图片
	 */
	ImageView thirdJobImage;
	/**
	 * 	推荐首页的"招聘企业信息"第四页图片
	 */
	ImageView fourthJobImage;
	/**
	 * 	推荐首页的"招聘企业信息"第五页图片
	 */
	ImageView fifthJobImage;

	/**
	 * 	推荐首页的"招聘企业信息"进入列表图片.
	 */
	ImageView enterJobsImage;

	/**
	 * 	个人中心图标控件
	 */
	private CircleImageView headPortrait;
	/**
	 * 	个人中心姓名控件
	 */
	private TextView nickNameView;
	/**
	 * 	推荐兼职信息总数.
	 */
	int jobCount;

	/**
	 * Readiness flags read together by dismissLoadingIfReady. Only userInfoLoaded is assigned in
	 * this file (in initPage); the others start false and must be set true by other code before
	 * the dialog can close.
	 */
	boolean jobsLoaded = false;
	boolean noticesLoaded = false;
	boolean industriesLoaded = false;
	boolean userInfoLoaded = false;
	List<Notice> notices;

	private void initPage() {
		LoadingDialog.getInstance().show(this, getString(R.string.pdm_now_loding), false);
		// Arriving from auto-login or from a notification page renews the session through
		// LoginTask and leaves userInfoLoaded false. Any other entry reads the cached profile
		// right away, so that flag is set true first.
		if ("startupAC".equals(getIntent().getStringExtra("from")) || "notificationClick".equals(getIntent().getStringExtra("from"))) {
			LogUtils.v("YXD3", "是自动登录 或者 点击顶部消息通知后，进入NotifyMsgAC后按下后退键，进入首页");
			userInfoLoaded = false;
			refreshSession();
		} else {
			userInfoLoaded = true;
			loadUserInfo();
		}
		// 加载优选的招聘信息
		loadGoodJobs(1, 5);
		// 加载特色兼职招聘分类
		loadIndustries();
		// Asks for the first page of recommended jobs with page size 10. The featured strip above
		// uses page 1 with size 5, which equals its five image slots.
		loadRecommendJobs(1, 10);
	}

	/**
	 * 	加载用户资料.
	 */
	final void loadUserInfo() {
		// Visitors get the fixed visitor label and no database access. Otherwise the first cached
		// UserInfo row matching the last logged-in openId supplies the name and avatar. If no row
		// matches, both views keep their previous content; the database is closed after the query
		// in this branch only.
		if (Tools.isVisitor(preferences)) {
			nickNameView.setText(R.string.visitor);
		} else {
			List<UserInfo> userInfoList = CommentAdapter.getDb().findAllByWhere(UserInfo.class, "openId = '" + escapeSql(preferences.getString("last_login_user_open_id", "")) + "'");
			if (userInfoList != null && userInfoList.size() > 0) {
				UserInfo userInfo = userInfoList.get(0);
				nickNameView.setText(userInfo.getName());
				LogUtils.v("YXD3", "开始加载头像 url = " + userInfo.getAvatarUrl());
				ImageUtils.loadImage(this, userInfo.getAvatarUrl(), headPortrait, null, R.drawable.ic_default_head_portrait);
			}
			CommentAdapter.closeDb();
		}
	}

	private void checkPushBinding() {
		// 游客和绑定成功都不会启动绑定的百度推送方法
		if (Tools.isVisitor(preferences) || Tools.isBindSucc(preferences)) {
			LogUtils.v("YXD3", "绑定成功或者是游客登录，不进行绑定");
		} else {
			PushManager.startWork(getApplicationContext(), 0, Tools.getMetaValue(this, "api_key"));
		}
	}

	/**
	 * 	加载招聘信息.
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	private void loadGoodJobs(int pageNo, int pageSize) {
		GoodJobsTask goodJobsTask = new GoodJobsTask(this, new GoodJobsCallback(this, false));
		// GoodJobsTask takes positional string arguments: the saved token, then page number and
		// page size turned into text, e.g. 1 and 5 become "1" and "5".
		goodJobsTask.execute(new String[] { preferences.getString("last_login_suc_token", "token"), pageNo + "", pageSize + "" });
	}

	/**
	 * 	加载招聘公告.
	 */
	private void loadNotices() {
		new NoticeTask(this, new NoticeCallback(this)).execute(new String[] { Tools.getCurrentUserToken(preferences) });
	}

	/**
	 * 	加载兼职招聘分类.
	 */
	private void loadIndustries() {
		IndustryTask loadIndustryTask = new IndustryTask(this, new IndustryCallback(this, false));
		loadIndustryTask.execute(new String[] { preferences.getString("last_login_suc_token", "token") });
	}

	/**
	 * 	刷新登录状态.
	 */
	private void refreshSession() {
		// Sends the saved token and current openId to LoginTask. In this path userInfoLoaded stays
		// false, so the loading dialog also waits on this login.
		new LoginTask(this, new LoginCallback(this, false)).execute(new String[] { preferences.getString("last_login_suc_token", ""), Tools.getCurrentUserOpenId(preferences) });
	}

	/**
	 * 	加载推荐的兼职招聘信息.
	 * 
	 * @param pageNo
	 * @param pageSize
	 */
	private void loadRecommendJobs(int pageNo, int pageSize) {
		JobListLoadTask jobListLoadTask = new JobListLoadTask(this, new JobsCallback(this, false));
		// Positional arguments: the fifth is the fixed city 重庆, the seventh and eighth are page
		// number and page size as text, and the ninth is the saved token; the rest are sent empty.
		jobListLoadTask.execute(new String[] { "", "", "", "", "重庆", "", pageNo + "", pageSize + "", preferences.getString("last_login_suc_token", "") });
	}

	/**
	 * 	展示兼职招聘列表.
	 * 
	 * @param industry
	 */
	private void openJobList(Industry industry) {
		Intent intent = new Intent(this, PartTimeJobListAC.class);
		// from=1 marks a listing for one category and carries its description and its type
		// converted to text. The enter-list tap in onClick sends from=0 with a count instead.
		intent.putExtra("from", 1);
		intent.putExtra("desc", industry.getDesc());
		intent.putExtra("type", industry.getType() + "");
		startActivity(intent);
	}

	/**
	 * 	打开兼职招聘详情.
	 * 
	 * @param partTimeJob
	 */
	private void openJobDetails(PartTimeJob partTimeJob) {
		Tools.goToPartTimeJobDetails(this, -1, Tools.convertToHashMap(partTimeJob));
	}

	private void openPersonalCenter() {
		startActivity(new Intent(this, PersonalCenterMainAC.class));
	}

	private void initViews() {
		titleBar = TitleBar.create(findViewById(R.id.lt_mc_head), R.string.app_name, true, R.drawable.ic_head_menu, true, R.drawable.ic_head_search, false, 0);
		slidingMenu = (SlidingMenu) findViewById(R.id.ac_main_frame_sm);
		contentLayout = findViewById(R.id.ac_main_content_layout);
		noticeLayout = (MyRe) findViewById(R.id.lt_mc_notice_rl);
		slidingMenu.setSpecialView(noticeLayout);
		noticeScroll = (ScrollLayout) findViewById(R.id.lt_mc_notice_sl);
		noticePoints = (LinearLayout) findViewById(R.id.lt_mc_notice_point_ll);
		mainOptionText = (TextView) findViewById(R.id.lt_mm_option_main_tv);
		mainOptionIcon = (ImageView) findViewById(R.id.lt_mm_option_main_iv);
		searchOptionText = (TextView) findViewById(R.id.lt_mm_option_search_tv);
		searchOptionIcon = (ImageView) findViewById(R.id.lt_mm_option_search_iv);
		myJobOptionText = (TextView) findViewById(R.id.lt_mm_option_my_part_time_job_tv);
		myJobOptionIcon = (ImageView) findViewById(R.id.lt_mm_option_my_part_time_job_iv);
		setOptionText = (TextView) findViewById(R.id.lt_mm_option_set_tv);
		setOptionIcon = (ImageView) findViewById(R.id.lt_mm_option_set_iv);
		recruit1Text = (TextView) findViewById(R.id.lt_mc_special_recruit_1_tv);
		recruit2Text = (TextView) findViewById(R.id.lt_mc_special_recruit_2_tv);
		recruit3Text = (TextView) findViewById(R.id.lt_mc_special_recruit_3_tv);
		recruit4Text = (TextView) findViewById(R.id.lt_mc_special_recruit_4_tv);
		
		firstJobImage = (ImageView) findViewById(R.id.lt_mc_good_part_time_job_first_iv);
		firstJobInfoLayout = (RelativeLayout) findViewById(R.id.lt_mc_good_part_time_job_first_info_rl);
		firstJobLogo = (ImageView) findViewById(R.id.lt_mc_good_part_time_job_first_logo_civ);
		firstJobCompany = (TextView) findViewById(R.id.lt_mc_good_part_time_job_first_company_tv);
		firstJobSalary = (TextView) findViewById(R.id.lt_mc_good_part_time_job_first_salary_tv);
		secondJobImage = (ImageView) findViewById(R.id.lt_mc_good_part_time_job_second_iv);
		thirdJobImage = (ImageView) findViewById(R.id.lt_mc_good_part_time_job_third_iv);
		fourthJobImage = (ImageView) findViewById(R.id.lt_mc_good_part_time_job_fourth_iv);
		fifthJobImage = (ImageView) findViewById(R.id.lt_mc_good_part_time_job_fifth_iv);

		enterJobsImage = (ImageView) findViewById(R.id.lt_mc_good_part_time_jobs_enter_iv);

		headPortrait = (CircleImageView) findViewById(R.id.lt_mm_head_portrait_iv);
		nickNameView = (TextView) findViewById(R.id.lt_mm_nick_name_tv);
		
		// The sliding menu reports through a MenuHandler that is built with this activity.
		slidingMenu.setHandler(new MenuHandler(this));
	}

	/**
	 * 	为试图对象绑定监听器.
	 */
	private void bindListeners() {
		titleBar.setLeftClickListener(new TitleBarLeftListener(this));
		titleBar.setRightClickListener(new TitleBarRightListener(this));
		noticeLayout.setOnTouchListener(new NoticeTouchListener(this));
		mainOptionText.setOnClickListener(this);
		mainOptionIcon.setOnClickListener(this);
		searchOptionText.setOnClickListener(this);
		searchOptionIcon.setOnClickListener(this);
		myJobOptionText.setOnClickListener(this);
		myJobOptionIcon.setOnClickListener(this);
		setOptionText.setOnClickListener(this);
		setOptionIcon.setOnClickListener(this);
		recruit1Text.setOnClickListener(this);
		recruit2Text.setOnClickListener(this);
		recruit3Text.setOnClickListener(this);
		recruit4Text.setOnClickListener(this);
		// In Android, setOnClickListener makes a view clickable, so these setClickable(false)
		// calls must come after it. In the other order the category and featured views would
		// accept taps while their tags, which onClick casts, may still be empty.
		recruit1Text.setClickable(false);
		recruit2Text.setClickable(false);
		recruit3Text.setClickable(false);
		recruit4Text.setClickable(false);
		
		firstJobInfoLayout.setOnClickListener(this);
		firstJobImage.setOnClickListener(this);
		secondJobImage.setOnClickListener(this);
		thirdJobImage.setOnClickListener(this);
		fourthJobImage.setOnClickListener(this);
		fifthJobImage.setOnClickListener(this);
		firstJobInfoLayout.setClickable(false);
		firstJobImage.setClickable(false);
		secondJobImage.setClickable(false);
		thirdJobImage.setClickable(false);
		fourthJobImage.setClickable(false);
		fifthJobImage.setClickable(false);

		// The enter-list image and head portrait stay clickable from the start;
		// setContentClickable never toggles them.
		enterJobsImage.setOnClickListener(this);
		headPortrait.setOnClickListener(this);
	}

	/**
	 * 	设置主页内容是否可点击，不可点击时由内容布局接收点击.
	 * 
	 * @param clickable
	 */
	private void setContentClickable(boolean clickable) {
		// When false, the content layout takes this activity as its click listener, so a tap
		// anywhere on it reaches the ac_main_content_layout case in onClick and only closes the
		// open menu. When true, that listener is removed and the individual content views take
		// taps again.
		if (clickable) {
			contentLayout.setOnClickListener(null);
		} else {
			contentLayout.setOnClickListener(this);
		}
		recruit1Text.setClickable(clickable);
		recruit2Text.setClickable(clickable);
		recruit3Text.setClickable(clickable);
		recruit4Text.setClickable(clickable);
		firstJobInfoLayout.setClickable(clickable);
		firstJobImage.setClickable(clickable);
		secondJobImage.setClickable(clickable);
		thirdJobImage.setClickable(clickable);
		fourthJobImage.setClickable(clickable);
		fifthJobImage.setClickable(clickable);
	}

	/**
	 * 	保存或更新本地数据库中的用户资料.
	 * 
	 * @param userInfo
	 */
	private void saveUserInfo(UserInfo userInfo) {
		// Upserts by openId: if a row with that openId exists it is updated in place, otherwise
		// the object is saved as a new row.
		String openId = userInfo.getOpenId();
		FinalDb db = CommentAdapter.getDb();
		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class, "openId = '" + escapeSql(openId) + "'");
		if (userInfos != null && userInfos.size() > 0) {
			db.update(userInfo, "openId = '" + escapeSql(openId) + "'");
		} else {
			db.save(userInfo);
		}
	}

	/**
	 * 	转义SQL字符串中的单引号.
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside the quoted SQL literal, e.g. a'b
		// becomes a''b; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	final void dismissLoadingIfReady() {
		// All four flags must be true; as long as any load leaves its flag false, the dialog stays
		// on screen.
		if (jobsLoaded && industriesLoaded && noticesLoaded && userInfoLoaded) {
			LoadingDialog.getInstance().dismiss();
		}
	}

	/**
	 * 	显示有新的推送消息标志.
	 */
	public void showNewDataBadge() {
		// Records that unread data exists and swaps the title-bar menu icon for the variant with a
		// new-data mark.
		hasNewData = true;
		titleBar.setLeftIcon(R.drawable.ic_head_menu_have_new_data);
	}

	@Override
	public void onClick(View v) {
		// Menu-option taps (search, my jobs, settings) act only while the menu is open, and
		// content taps (categories, featured jobs) only while it is closed, so one tap never
		// triggers both layers.
		switch (v.getId()) {
		// 锁定主页操作(滑动关闭)
		case R.id.ac_main_content_layout:
		// 用户选择主页
		case R.id.lt_mm_option_main_tv:
		case R.id.lt_mm_option_main_iv:
			// 若当前为打开状态
			if (slidingMenu.isMenuOpen()) {
				slidingMenu.closeMenu();
			}
			break;
		// 用户选择特色招聘
		case R.id.lt_mc_special_recruit_1_tv:
		case R.id.lt_mc_special_recruit_2_tv:
		case R.id.lt_mc_special_recruit_3_tv:
		case R.id.lt_mc_special_recruit_4_tv:
			if (!slidingMenu.isMenuOpen()) {
				// The tapped view's tag must hold the Industry for that category.
				openJobList((Industry) v.getTag());
			}
			break;
		case R.id.lt_mc_good_part_time_job_first_iv:
		case R.id.lt_mc_good_part_time_job_first_info_rl:
		case R.id.lt_mc_good_part_time_job_second_iv:
		case R.id.lt_mc_good_part_time_job_third_iv:
		case R.id.lt_mc_good_part_time_job_fourth_iv:
		case R.id.lt_mc_good_part_time_job_fifth_iv:
			if (!slidingMenu.isMenuOpen()) {
				// The tapped view's tag must hold the PartTimeJob shown in that slot; the first
				// image and the first info panel share this branch.
				openJobDetails((PartTimeJob) v.getTag());
			}
			break;
		// 浏览进入兼职列表
		case R.id.lt_mc_good_part_time_jobs_enter_iv:
			// Opens the full list with from=0 and the total held in jobCount; unlike the cases
			// above, this does not check whether the menu is open.
			Intent intent = new Intent(this, PartTimeJobListAC.class);
			intent.putExtra("from", 0);
			intent.putExtra("count", jobCount);
			LogUtils.v("YXD2", "总数 = " + jobCount);
			startActivity(intent);
			break;
		// 打开个人中心
		case R.id.lt_mm_head_portrait_iv:
			// Visitors get a registration prompt instead of the personal center. The avatar
			// responds whether or not the menu is open.
			if (!Tools.isVisitor(preferences)) {
				openPersonalCenter();
			} else {
				Tools.inviteToRegist(this, getString(R.string.need_to_regist), getString(R.string.need_to_regist_for_enter_personal_center));
			}
			break;
		// 浏览全职搜索
		case R.id.lt_mm_option_search_tv:
		case R.id.lt_mm_option_search_iv:
			if (slidingMenu.isMenuOpen()) {
				startActivity(new Intent(this, SearchAC.class));
			}
			break;
		// 浏览“我的兼职”
		case R.id.lt_mm_option_my_part_time_job_tv:
		case R.id.lt_mm_option_my_part_time_job_iv:
			// The visitor check comes before the menu check, so a visitor sees the prompt even
			// with the menu closed, while a registered user needs the menu open. The settings case
			// below follows the same order.
			if (Tools.isVisitor(preferences)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_regist), getString(R.string.need_to_regist_for_enter_my_part_time_job));
			} else {
				if (slidingMenu.isMenuOpen()) {
					startActivity(new Intent(this, HistoryAC.class));
				}
			}
			break;
		// "设置"
		case R.id.lt_mm_option_set_tv:
		case R.id.lt_mm_option_set_iv:
			if (Tools.isVisitor(preferences)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_regist), getString(R.string.need_to_regist_for_enter_set));
			} else {
				if (slidingMenu.isMenuOpen()) {
					startActivity(new Intent(this, SetAC.class));
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		// 推送功能，百度推送,绑定
		checkPushBinding();
		// 都需要加载最新消息
		loadNotices();
		initViews();
		bindListeners();
		// initPage must follow initViews, because loadUserInfo writes to nickNameView and
		// headPortrait and the loading flags start here.
		initPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each global flag is cleared right after it is acted on, so one set flag gives one badge
		// update or one profile reload per resume.
		if (GlobalApp.hasNewMessage) {
			showNewDataBadge();
			GlobalApp.hasNewMessage = false;
		}
		if (CommentAdapter.userInfoChanged) {
			loadUserInfo();
			CommentAdapter.userInfoChanged = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
