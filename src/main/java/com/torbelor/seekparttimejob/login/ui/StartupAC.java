/*
 * Splash screen that prepares local storage and analytics, then decides where to go. On the first
 * run, marked by a preference flag, it creates the common database tables. On a first launch, or
 * when the stored version code is below 11, it opens LeadAC with action 0 or 1 and finishes.
 * Otherwise it saves the current version code and requests announcements through AnnouncementTask,
 * which reports to StartupHandler. handler and jumpRunnable are shared with StartupSkipRunnable,
 * and onDestroy cancels any pending jump.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.main.request2.AnnouncementTask;
import com.torbelor.seekparttimejob.model.AlreadyReadId;
import com.torbelor.seekparttimejob.model.JobExp;
import com.torbelor.seekparttimejob.model.UserExp;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.search.model.RecentlySearchRecord;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

/**
 * 开屏activity
 */
public class StartupAC extends BaseAC {
	/**广告图片**/
	ImageView adImageView;
	/**跳过广告提示**/
	TextView skipAdView;
	/**广告图片布局***/
	RelativeLayout adLayout;
	
	/**首页升级公告消息列表**/
	ArrayList<Notice> notices;
	/**当前在展示的首页升级公告消息**/
	Notice currentNotice;
	Handler handler = new Handler();
	StartupSkipRunnable jumpRunnable = new StartupSkipRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.v("YXD10", "startupAC onCreate begin");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_startup);
		initViews();
		// The default of true means a fresh install creates the tables. The flag is then set
		// false, so later launches skip this step.
		if(mPrefer.getBoolean("is_need_init_db_common_user_table", true)) {
			// 需要初始化常用表
			LogUtils.v("YXD10", "需要初始化常用表，StartupAC中初始化常用表开始");
			initDatabaseTables();
			// commit writes the flag synchronously before routing continues.
			mPrefer.edit().putBoolean("is_need_init_db_common_user_table", false).commit();
		}
		initAnalytics();
		routeAfterStartup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending jump runnable keeps it from running after the activity is
		// destroyed. The handler is then cleared.
		if (handler != null && jumpRunnable != null) {
			handler.removeCallbacks(jumpRunnable);
			handler = null;
		}
	}
	
	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		adLayout = (RelativeLayout) findViewById(R.id.ac_sp_ad_bg_rl);
		adImageView = (ImageView) findViewById(R.id.ac_sp_ad_iv);
		skipAdView = (TextView) findViewById(R.id.ac_sp_jump_ad_tv);
	}

	/**
	 * 获取首页升级公告消息列表
	 * 
	 * @param startRecord
	 *            开始记录
	 * @param pageSize
	 *            页面大小
	 */
	private void loadNotices(int startRecord, int pageSize) {
		// The arguments are passed as strings: the saved login token (or "token" when none is
		// saved), the start record, the page size and "2".
		new AnnouncementTask(this, new StartupHandler(this))
				.execute(mPrefer.getString("last_login_suc_token",
						"token"), "" + startRecord, "" + pageSize, "2");
	}
	
	/**
	 * 初始化数据库表
	 */
	private void initDatabaseTables() {
		FinalDb db = mApp.getDb();
		db.checkTableExist(UserInfo.class);
		db.checkTableExist(UserExp.class);
		db.checkTableExist(AlreadyReadId.class);
		db.checkTableExist(RecentlySearchRecord.class);
		db.checkTableExist(JobExp.class);
	}

	/**
	 * 跳转到下一个页面
	 */
	final void goToNextPage() {
		Tools.judgeGoToWhere(this, mApp, mPrefer);
	}

	/**
	 * 应用启动后路由
	 */
	private void routeAfterStartup() {
		Intent intent = null;
		// A missing flag counts as a first launch and gives action 0.
		if (mPrefer.getBoolean("is_the_first_enter_the_app", true)) {
			// 应用启动跳转下一个页面前判断下是不是应用程序第一次启动
			intent = new Intent(this, LeadAC.class);
			intent.putExtra("action",
					0);
		} else {
			// A missing version defaults to 1. For example, a stored 10 sends the user to LeadAC
			// with action 1, while 11 or above continues here.
			if (mPrefer.getInt("last_save_version_code", 1) < 11) {
				intent = new Intent(this, LeadAC.class);
				intent.putExtra("action",
						1);
			}
		}
		// The version code is saved only on this path, so the LeadAC paths leave the stored value
		// unchanged.
		if (intent == null) {
			// 不是第一次启动且不是升级后启动才加载公告
			mPrefer.edit()
					.putInt("last_save_version_code",
							Tools.getVersionCode(this)).commit();
			loadInitialData();
		} else {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 加载开屏页面所需要的初始数据
	 */
	private void loadInitialData() {
		// 加载公告
		loadNotices(0, 0);
	}

	/**
	 * 初始化友盟
	 */
	private void initAnalytics() {
		// Turns on the analytics debug mode, turns off automatic activity duration tracking, and
		// fetches the online configuration.
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}
}
