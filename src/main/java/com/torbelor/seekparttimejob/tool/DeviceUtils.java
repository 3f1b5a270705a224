/*
 * Converts dp values to pixels by screen density.
 */
package com.torbelor.seekparttimejob.tool;

import android.content.Context;

/**
 * 设备相关工具类
 */
public class DeviceUtils {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The 0.5 rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5, which casts to 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
