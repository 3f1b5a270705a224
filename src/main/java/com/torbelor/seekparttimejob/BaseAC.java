/*
 * Root activity for plain screens. It adds each instance to the front of the application's
 * activityList on create and removes it on destroy. It also caches the application and its shared
 * preferences for subclasses, and pairs analytics session reporting with resume and pause.
 */
package com.torbelor.seekparttimejob;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.torbelor.seekparttimejob.tool.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseAC extends Activity {

	public GlobalApp mApp;
	public SharedPreferences mPrefer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalApp.getInstance().activityList.addFirst(this);

		mApp = (GlobalApp) getApplication();
		mPrefer = mApp.getPreferences();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		boolean result = GlobalApp.getInstance().activityList.remove(this);
		LogUtils.v("YXD3", getClass().getSimpleName() + " REMOVE = " + result);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
