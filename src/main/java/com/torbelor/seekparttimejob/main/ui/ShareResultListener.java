/*
 * Gets the share SDK's result callbacks. Cancel and error are only logged. A completed share posts
 * a ShareRewardRunnable to the activity's UI thread so the success can be reported to the server.
 */
package com.torbelor.seekparttimejob.main.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
	
	final JobDetailsAC activity;
	
	ShareResultListener(JobDetailsAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(Platform platform, int action) {
		LogUtils.w("wk", "分享取消");
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		LogUtils.w("wk", "分享成功");
		// runOnUiThread makes the reward task start on the main thread, whichever thread delivers
		// this callback.
		activity.runOnUiThread(new ShareRewardRunnable(this));
		
	}
	
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		LogUtils.w("wk", "分享失败");
	}
	
}
