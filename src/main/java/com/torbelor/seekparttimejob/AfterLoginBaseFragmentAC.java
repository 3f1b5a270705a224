/*
 * Fragment-based counterpart of the after-login base activity that does BaseAC's work itself
 * instead of extending it. On create it adds the instance to the front of both the global
 * activityList and afterLoginActivityList, and caches the application and its preferences. On
 * destroy it removes the instance from both lists. Resume and pause are reported to the Umeng
 * analytics agent, so subclasses that override them must call super to keep session reporting
 * paired.
 */
package com.torbelor.seekparttimejob;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torbelor.seekparttimejob.tool.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class AfterLoginBaseFragmentAC extends FragmentActivity {

	/**
	 * Set only in registerSelf, so it stays null until onCreate has run.
	 */
	public GlobalApp mApp;
	public SharedPreferences mPrefer;

	private void registerSelf() {
		GlobalApp.getInstance().activityList.addFirst(this);

		mApp = (GlobalApp) getApplication();
		mPrefer = mApp.getPreferences();

		GlobalApp.getInstance().afterLoginActivityList.addFirst(this);

	}

	private void unregisterSelf() {
		boolean result = GlobalApp.getInstance().activityList.remove(this);
		LogUtils.v("YXD3", getClass().getSimpleName() + " REMOVE = " + result);

		result = GlobalApp.getInstance().afterLoginActivityList.remove(this);
		LogUtils.v("YXD3", getClass().getSimpleName() + " REMOVE = " + result);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerSelf();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterSelf();

	}

	@Override
	protected void onPause() {
		super.onPause();
		reportPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		reportResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.v("YXD3", getClass().getSimpleName() + " onStart ");

	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.v("YXD3", getClass().getSimpleName() + " onStop ");

	}

	private void reportResume() {
		MobclickAgent.onResume(this);
		LogUtils.v("YXD3", getClass().getSimpleName() + " onResume ");

	}

	private void reportPause() {
		MobclickAgent.onPause(this);
		LogUtils.v("YXD3", getClass().getSimpleName() + " onPause ");

	}

}
