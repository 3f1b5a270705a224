/*
 * Receives share outcomes for SimpleWebViewAC. Cancel and error are only logged. A completed share
 * posts a SimpleShareReportRunnable through runOnUiThread, so the report task is always created on
 * the UI thread, whichever thread delivers the callback.
 */
package com.torbelor.seekparttimejob.main.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

class SimpleShareActionListener implements PlatformActionListener {

	final SimpleWebViewAC activity;
	
	SimpleShareActionListener(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		LogUtils.w("wk", "分享取消");
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		LogUtils.w("wk", "分享成功");
		// 分享成功上报服务器
		activity.runOnUiThread(new SimpleShareReportRunnable(this));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		LogUtils.w("wk", "分享失败");

	}
}
