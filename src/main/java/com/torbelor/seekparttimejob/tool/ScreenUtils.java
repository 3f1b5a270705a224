/*
 * Returns the current display width in pixels, read from the context's resources.
 */
package com.torbelor.seekparttimejob.tool;

import android.content.Context;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {

	/** 屏幕宽度 (px) */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
