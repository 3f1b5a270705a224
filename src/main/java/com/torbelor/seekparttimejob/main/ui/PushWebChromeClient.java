/*
 * Mirrors WebView loading progress, from 0 to 100, into PushWebViewAC's progress bar. Received
 * titles get only the default handling, so the page title is not shown anywhere here.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torbelor.seekparttimejob.tool.LogUtils;

class PushWebChromeClient extends WebChromeClient {

	final PushWebViewAC activity;
	
	PushWebChromeClient(PushWebViewAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		LogUtils.v("YXD10", "p = " + newProgress);
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
