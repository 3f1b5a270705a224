/*
 * Share-platform callback for SetAC. On success it logs the result and hands ShareSuccessRunnable
 * to the UI thread; errors and cancellations are only logged.
 */
package com.torbelor.seekparttimejob.set.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

	final SetAC setAc;

	ShareActionListener(SetAC setAc) {
		this.setAc = setAc;
	}

	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		LogUtils.w("wk", "分享成功");
		// The runnable starts an AsyncTask, and an AsyncTask has to be executed on the main
		// thread, so the runnable goes through runOnUiThread.
		setAc.runOnUiThread(new ShareSuccessRunnable(this));
	}

	public void onError(Platform plat, int action, Throwable t) {
		// 操作失败
		LogUtils.w("wk", "分享失败");
	}

	public void onCancel(Platform plat, int action) {
		// 操作取消
		LogUtils.w("wk", "分享取消");
	}

}
