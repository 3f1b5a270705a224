/*
 * Application singleton holding process-wide state: the two live-activity lists that the base
 * activities fill, shared preferences for login data, a lazily created local database, location
 * results, and flags the push receiver raises for screens to read. onCreate publishes the instance
 * and context statically, starts the push SDK, opens the preferences and database, and configures
 * the image loader and chat SDK helper. getInstance returns null until onCreate has run. Chat
 * identity and contacts are delegated to the static chat helper.
 */
package com.torbelor.seekparttimejob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.tool.BaiDuLocationUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.LinkedList;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class GlobalApp extends Application {

	public static DemoHXSDKHelper hxSdkHelper = new DemoHXSDKHelper();

	public static Context appContext;
	public static String defaultString = "";

	/**
	 * The front holds the most recently created activity, because the base classes use addFirst.
	 */
	public LinkedList<Activity> activityList = new LinkedList<Activity>();
	public LinkedList<Activity> afterLoginActivityList = new LinkedList<Activity>();

	/**
	 * Assigned in onCreate; the login accessors below read it directly, so they need onCreate to
	 * have run first.
	 */
	SharedPreferences preferences;

	public final String usernameKey = "username";

	private static GlobalApp instance;

	private FinalDb db;

	public BaiDuLocationUtils locationUtils;

	public String city;
	public String region;
	public String district;

	public boolean isChatReady = false;

	public boolean hasNewMessage = false;
	public boolean hasNewRecommendJob = false;
	public boolean hasNewSalaryConfirm = false;
	public boolean hasNewRecommendActive = false;
	/**
	 * Set when the user collects or uncollects a job / follows or unfollows a company.
	 */
	public boolean collectChanged = false;
	public boolean favoritesChanged = false;

	public static GlobalApp getInstance() {
		return instance;
	}

	public void initImageLoader(Context context) {
		// configure the image loader and initialize it
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(5).build();
		ImageLoader.getInstance().init(config);

	}

	public void setHxId(String id) {
		hxSdkHelper.setHXId(id);

	}

	public void setContactList(Map<String, User> contactList) {
		hxSdkHelper.setContactList(contactList);
	}

	public FinalDb getDb() {
		// Created on first call and reused afterwards; onCreate calls this early so the database
		// exists before any screen asks for it. It opens schema version 5 and passes
		// DbUpgradeHandler to handle upgrades.
		if (db == null) {

			LogUtils.v("YXD4", "create Db");
			db = FinalDb.create(this, "sxit_seek_part_time_job_db", false, 5,
					new DbUpgradeHandler(this));
			LogUtils.v("YXD4", "create Db over");
		}
		return db;
	}

	public void setHxPassword(String password) {
		hxSdkHelper.setPassword(password);
	}

	public SharedPreferences getPreferences() {

		// Before onCreate sets the field, this looks up the same named file again and does not
		// store the result.
		if (preferences == null) {
			return getSharedPreferences(
					"sxit_seek_part_time_job_sharedPreferences",
					Context.MODE_PRIVATE);
		} else {
			return preferences;
		}
	}

	public boolean isLastLoginWithAccount() {
		return preferences.getBoolean("last_login_suc_with_account",
				false);
	}

	public void clearLoginInfo() {
		// Switches the saved login to visitor mode: the account flag is cleared, the visitor flag
		// set, and the account, password, token, open id and resume id emptied. commit writes
		// synchronously.
		preferences
				.edit()
				.putBoolean("last_login_suc_with_account", false)
				.putBoolean("is_visitor_login", true)
				.putString("last_login_suc_account", "")
				.putString("last_login_suc_pwd", "")
				.putString("last_login_suc_token", "")
				.putString("last_login_user_open_id", "")
				.putString("last_login_user_resume_id", "").commit();
	}

	public String getLastLoginOpenId() {
		return preferences.getString("last_login_user_open_id", "");
	}

	public Map<String, User> getContactList() {
		return hxSdkHelper.getContactList();
	}

	public String getHxId() {
		return hxSdkHelper.getHXId();

	}

	public void initLocation() {

		locationUtils = new BaiDuLocationUtils(this, new LocationHandler(this),
				true);

	}

	public void logout(EMCallBack emCallBack) {
		hxSdkHelper.logout(emCallBack);

	}

	@Override
	public void onCreate() {
		super.onCreate();

		appContext = this;

		instance = this;

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		preferences = getSharedPreferences(
				"sxit_seek_part_time_job_sharedPreferences", Context.MODE_PRIVATE);

		getDb();

		initImageLoader(getApplicationContext());

		hxSdkHelper.onInit(appContext);

		LogUtils.v("YXD10", "app onCreate over");
	}
}
