/*
 * Base activity for screens shown after login. It extends BaseAC and also tracks each instance in
 * the application's afterLoginActivityList, pushing it to the front in onCreate and removing it in
 * onDestroy. onResume also resets the chat SDK notifier, and the other lifecycle callbacks only
 * log.
 */
package com.torbelor.seekparttimejob;

import android.os.Bundle;

import com.easemob.applib.controller.HXSDKHelper;
import com.torbelor.seekparttimejob.tool.LogUtils;

public class AfterLoginBaseAC extends BaseAC {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the instance is already in activityList as well; the
		// newest screen ends up at index 0 of both lists.
		GlobalApp.getInstance().afterLoginActivityList.addFirst(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		boolean result = GlobalApp.getInstance().afterLoginActivityList.remove(this);
		LogUtils.v("YXD3", getClass().getSimpleName() + " REMOVE = " + result);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.v("YXD3", getClass().getSimpleName() + " onPause ");

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.v("YXD3", getClass().getSimpleName() + " onResume ");
		// 清除通知栏里面的环信通知等
		HXSDKHelper.getInstance().getNotifier().reset();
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
}
