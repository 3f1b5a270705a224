/*
 * Main screen after login: a sliding menu with the user's avatar and options beside a notice strip
 * and a part-time job list. onCreate starts a user-info task, finds views and binds listeners.
 * loadData then shows a loading dialog and starts the notice and job tasks, plus either a login
 * check or a local user display depending on the launching intent. Callback objects are built with
 * this activity, and dismissLoadingWhenReady closes the dialog once the notice, job and
 * isAutoLogin flags are all true. Menu entries other than the main one prompt visitors to register
 * instead of opening their screens.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.task.UserInfoTask;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.LoadingDialog;
import com.torbelor.seekparttimejob.customview.MyRe;
import com.torbelor.seekparttimejob.customview.ScrollLayout;
import com.torbelor.seekparttimejob.customview.SlidingMenu;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.customview.swipe.SwipeLayout;
import com.torbelor.seekparttimejob.history.ui.MyJobAC;
import com.torbelor.seekparttimejob.login.task.LoginTask;
import com.torbelor.seekparttimejob.main.task.JobListTask;
import com.torbelor.seekparttimejob.main.task.NoticeTask;
import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.set.ui.SetAC;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class NewMainAC extends AfterLoginBaseAC implements View.OnClickListener {

	private TitleBar titleBar;

	SlidingMenu slidingMenu;
	private TextView optionMainTv;
	private ImageView optionMainIv;
	private TextView optionMyJobTv;
	private ImageView optionMyJobIv;
	private TextView optionSetTv;
	private ImageView optionSetIv;
	/** 通知 */
	private MyRe noticeRl;
	ScrollLayout noticeScrollLayout;
	LinearLayout noticePointLl;
	private CircleImageView headPortraitIv;
	private TextView nickNameTv;
	List<Notice> noticeList;

	private View contentLayout;

	// ////// 兼职信息 //////
	/** 兼职列表 */
	List<PartTimeJob> jobList;
	/** 兼职列表Adapter */
	JobListAdapter jobListAdapter;
	/** 兼职列表listView */
	ListView jobListView;
	/** 提示信息 */
	TextView tipTv;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_content_layout:
		case R.id.lt_mm_option_main_tv:
		case R.id.lt_mm_option_main_iv:
			// The main option and a content tap only close an open menu; they never open anything.
			if (slidingMenu.isMenuOpen()) {
				slidingMenu.closeMenu();
			}
			break;
		case R.id.lt_mm_head_portrait_iv:
			// Visitors get a register prompt instead of the personal center.
			if (Tools.isVisitor(sp)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_enter_personal_center));
			} else {
				openPersonalCenter();
			}
			break;
		case R.id.lt_mm_option_my_part_time_job_tv:// 我的职位
		case R.id.lt_mm_option_my_part_time_job_iv:
			if (Tools.isVisitor(sp)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_enter_my_part_time_job));
			} else if (slidingMenu.isMenuOpen()) {
				startActivity(new Intent(this, MyJobAC.class));
			}
			break;
		case R.id.lt_mm_option_set_tv:
		case R.id.lt_mm_option_set_iv:
			if (Tools.isVisitor(sp)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_enter_set));
			} else if (slidingMenu.isMenuOpen()) {
				startActivity(new Intent(this, SetAC.class));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);

		loadUserToken();
		// initViews must run before bindListeners and loadData, because both use the fields it
		// assigns.
		initViews();
		bindListeners();
		loadData();
	}

	private void loadUserToken() {
		UserInfoTask userInfoTask = new UserInfoTask(this,
				new UserInfoCallback(this));
		userInfoTask.execute(Tools.getCurrentUserToken(sp));
	}

	private void loadJobs(int page, int pageSize) {
		// The arguments are positional strings: the stored token (empty if none), fixed values,
		// then the page and page size as text.
		new JobListTask(this, new JobListCallback(this, false)).execute(
				this.sp.getString("last_login_suc_token", ""), "", "",
				"1", "", page + "", pageSize + "");
	}

	/**
	 * 打开兼职详情
	 * 
	 * @param job
	 *            兼职对象
	 */
	private void openJobDetails(PartTimeJob job) {
		Tools.goToPartTimeJobDetails(this, Tools.convertToHashMap(job));
	}

	/**
	 * 保存用户信息
	 * 
	 * @param info
	 *            用户信息
	 */
	private void saveUserInfo(UserInfo info) {
		// String.valueOf turns a null open id into the text null, and the replace doubles quotes,
		// so a'b becomes a''b inside the SQL literal.
		String openId = info.getOpenId();
		// 转义单引号，避免拼接出错误的查询条件
		String safeOpenId = String.valueOf(openId).replace("'", "''");
		FinalDb db = app.getFinalDb();

		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class,
				"openId = '" + safeOpenId + "'");
		// A row with the same open id is updated in place; otherwise a new row is saved.
		if (userInfos != null && userInfos.size() > 0) {
			db.update(info, "openId = '" + safeOpenId + "'");
		} else {
			db.save(info);
		}
	}

	/**
	 * 设置主要内容是否可点击
	 * 
	 * @param able
	 *            true = 可点击，false = 不可点击
	 */
	private void setContentClickable(boolean able) {
		// Enabling restores item clicks and drops the content tap. Disabling routes content taps
		// to onClick, which closes the menu, and turns item clicks off.
		if (able) {
			contentLayout.setOnClickListener(null);
			jobListView.setOnItemClickListener(new JobItemClickListener(this));
		} else {
			contentLayout.setOnClickListener(this);
			jobListView.setOnItemClickListener(null);
		}
	}

	private void loadData() {
		// The dialog stays up until dismissLoadingWhenReady sees all three flags true.
		LoadingDialog.getInstance().show(this, getString(R.string.pdm_now_loding), false);

		// Calling equals on the literal avoids a null pointer when the from extra is missing.
		if ("autoLogin".equals(getIntent().getStringExtra("from"))
				|| ("notificationClick").equals(getIntent().getStringExtra(
						"from"))) {
			// 是自动登录 或者 点击顶部消息通知后，进入NotifyMsgAC后按下后退键，来到首页
			LogUtils.v("YXD3", "是自动登录 或者 点击顶部消息通知后，进入NotifyMsgAC后按下后退键，来到首页");
			// In this branch isAutoLogin is false, so the dialog keeps showing until the flag
			// becomes true.
			isAutoLogin = false;
			checkLogin();
		} else {
			// 不是自动登录，就显示本地用户信息即可
			isAutoLogin = true;
			showUserInfo();
		}

		// Requests page 1 with 5 notices and page 1 with 10 jobs. Both requests start whichever
		// branch ran above.
		loadNotices(1, 5);
		loadJobs(1, 10);
	}

	/**
	 * Flags read by dismissLoadingWhenReady. They are package-visible, and the two load flags
	 * start false.
	 */
	boolean isNoticeLoaded = false;
	boolean isJobsLoaded = false;
	boolean isAutoLogin = false;

	private void loadNotices(int page, int pageSize) {
		NoticeTask noticeTask = new NoticeTask(this, new NoticeCallback(this,
				false));
		// Unlike loadJobs and checkLogin, a missing token here falls back to the text token rather
		// than an empty string.
		noticeTask.execute(
				this.sp.getString("last_login_suc_token", "token"),
				page + "", pageSize + "");
	}

	final void showUserInfo() {
		// For visitors only the label is set, and the database is not opened.
		if (Tools.isVisitor(this.sp)) {
			this.nickNameTv.setText(R.string.visitor);
		} else {

			FinalDb db = app.getFinalDb();

			// The stored open id gets the same quote doubling as in saveUserInfo; only the first
			// matching row is shown.
			List<UserInfo> userInfos = db
					.findAllByWhere(
							UserInfo.class,
							"openId = '"
									+ String.valueOf(sp.getString(
											"last_login_user_open_id",
											"")).replace("'", "''") + "'");
			if (userInfos != null && userInfos.size() > 0) {
				UserInfo info = userInfos.get(0);
				this.nickNameTv.setText(info.getName());
				LogUtils.v("YXD3", "开始加载头像 url = " + info.getAvatarUrl());
				ImageUtils.loadImage(this, info.getAvatarUrl(),
						this.headPortraitIv, null,
						R.drawable.ic_default_head_portrait);
			}

			// The database is closed after each lookup in this branch.
			app.closeDb();
		}
	}

	/**
	 * 检测登录
	 */
	private void checkLogin() {
		// Sends the stored token (empty if absent) and the current open id.
		new LoginTask(this, new LoginCallback(this, false)).execute(
				this.sp.getString("last_login_suc_token", ""),
				Tools.getCurrentUserOpenId(sp));
	}

	/**
	 * 打开个人信息页
	 */
	private void openPersonalCenter() {
		Intent intent = new Intent(this, PersonalCenterMainAC.class);
		startActivity(intent);
	}

	private void bindListeners() {
		this.titleBar.setLeftButtonListener(new TitleBarCallback(this));

		noticeRl.setOnTouchListener(new NoticeTouchListener(this));

		optionMainTv.setOnClickListener(this);
		optionMainIv.setOnClickListener(this);
		optionMyJobTv.setOnClickListener(this);
		optionMyJobIv.setOnClickListener(this);
		optionSetTv.setOnClickListener(this);
		optionSetIv.setOnClickListener(this);

		this.headPortraitIv.setOnClickListener(this);

		// Universal Image Loader's PauseOnScrollListener keeps loading during slow scrolls, pauses
		// during flings and passes events on to NoticeScrollListener.
		jobListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true, new NoticeScrollListener(this)));

		// Item clicks start enabled; setContentClickable can remove this listener and restore it.
		jobListView.setOnItemClickListener(new JobItemClickListener(this));
	}

	/**
	 * 关闭所有没关的侧滑
	 */
	final void closeAllSwipes() {
		// Closes every swipe row the adapter reports as open. Nothing happens when the adapter is
		// null or the list is null or empty.
		if (this.jobListAdapter != null) {
			List<SwipeLayout> sls = this.jobListAdapter.getOpenedSwipeLayouts();
			if (sls != null && sls.size() > 0) {
				for (SwipeLayout s : sls) {
					this.jobListAdapter.closeSwipeLayout(s);
				}
			}
		}
	}

	private void initViews() {
		this.titleBar = TitleBar.create(findViewById(R.id.lt_mc_head),
				R.string.app_name, true, R.drawable.ic_head_menu, false, 0,
				false, 0);
		this.slidingMenu = (SlidingMenu) findViewById(R.id.ac_main_frame_sm);

		this.contentLayout = findViewById(R.id.ac_main_content_layout);

		this.noticeRl = (MyRe) findViewById(R.id.lt_mc_notice_rl);
		this.slidingMenu.setSpecialView(this.noticeRl);
		this.noticeScrollLayout = (ScrollLayout) findViewById(R.id.lt_mc_notice_sl);
		this.noticePointLl = (LinearLayout) findViewById(R.id.lt_mc_notice_point_ll);

		this.optionMainTv = (TextView) findViewById(R.id.lt_mm_option_main_tv);
		this.optionMainIv = (ImageView) findViewById(R.id.lt_mm_option_main_iv);
		this.optionMyJobTv = (TextView) findViewById(R.id.lt_mm_option_my_part_time_job_tv);
		this.optionMyJobIv = (ImageView) findViewById(R.id.lt_mm_option_my_part_time_job_iv);
		this.optionSetTv = (TextView) findViewById(R.id.lt_mm_option_set_tv);
		this.optionSetIv = (ImageView) findViewById(R.id.lt_mm_option_set_iv);
		this.headPortraitIv = (CircleImageView) findViewById(R.id.lt_mm_head_portrait_iv);
		this.nickNameTv = (TextView) findViewById(R.id.lt_mm_nick_name_tv);

		this.slidingMenu.setHandler(new SlidingMenuHandler(this));

		this.jobListView = (ListView) findViewById(R.id.lt_mc_ptjl_ltv);
		this.jobList = new ArrayList<PartTimeJob>();
		// The adapter is built over the jobList instance created just above.
		this.jobListAdapter = new JobListAdapter(this, jobList, app, this.sp);

		this.tipTv = (TextView) findViewById(R.id.lt_mc_ptjl_tip_tv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag after the refresh redraws the user info once per change rather than on
		// every resume.
		if (this.app.userInfoChanged) {
			showUserInfo();
			this.app.userInfoChanged = false;
		}
	}

	/**
	 * 当任务完毕时关闭Loading
	 */
	final void dismissLoadingWhenReady() {
		// All three flags must be true; for example, with notices and jobs loaded but isAutoLogin
		// still false, the dialog keeps showing.
		if (this.isNoticeLoaded && this.isJobsLoaded && this.isAutoLogin) {
			LoadingDialog.getInstance().dismiss();
		}
	}
}
