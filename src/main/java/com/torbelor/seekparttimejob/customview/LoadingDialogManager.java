/*
 * Lazy singleton that keeps at most one LoadingDialog at a time. showDialog dismisses and drops
 * any existing dialog before it creates and shows a fresh one for the given context, updateMessage
 * changes the text if a dialog exists, and dismissDialog closes and clears it. When no dialog
 * exists, both updateMessage and dismissDialog do nothing.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;

/**
 * 加载页面管理类,封装加载状态页面，显示、提示语更改、消失
 * 
 * 
 */
public class LoadingDialogManager {
	// 私有化构造方法
	private LoadingDialogManager() {
	}

	// 加载页面实例初始化为null
	private static LoadingDialogManager instance = null;
	private LoadingDialog dialog;

	// 获取加载页面管理实例
	public static LoadingDialogManager getInstance() {
		if (instance == null) {
			instance = new LoadingDialogManager();
		}
		return instance;
	}

	public void showDialog(Context context, String text, boolean isCancel) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		dialog = new LoadingDialog(context);
		dialog.setMessage(text);
		// 是否可以取消
		dialog.setCancelable(isCancel);
		dialog.show();
	}

	/**
	 * 更新加载页内容
	 */
	public void updateMessage(String msg) {
		if (dialog != null) {
			dialog.setMessage(msg);
		}
	}
	/**
	 * 取消加载页
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
