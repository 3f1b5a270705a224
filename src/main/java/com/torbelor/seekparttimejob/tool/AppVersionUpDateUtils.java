package com.torbelor.seekparttimejob.tool;

import android.content.Context;

import com.torbelor.seekparttimejob.task.DownloadApkTask;

/**
 * 版本更新: downloads the new APK with progress in the notification bar, then installs it.
 */
public class AppVersionUpDateUtils {

	/** @return false when a download is already running */
	public static boolean downloadApk(Context context, String apkUrl) {
		if (DownloadApkTask.running) {
			return false;
		}
		new DownloadApkTask(context, new NotificationHandler(context)).execute(apkUrl);
		return true;
	}
}
