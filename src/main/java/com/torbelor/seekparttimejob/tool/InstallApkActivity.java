/*
 * Turns an apkPath extra into a package-installer view intent, then finishes at once whether or
 * not an install was started.
 */
package com.torbelor.seekparttimejob.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * 安装下载好的APK (extra "apkPath"), started by DownloadApkTask and by the download notification.
 */
public class InstallApkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String apkPath = getIntent().getStringExtra("apkPath");
		// A missing or empty path skips the install and only closes the activity.
		if (!TextUtils.isEmpty(apkPath)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			// The installer runs in a new task rather than in this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
	}
}
