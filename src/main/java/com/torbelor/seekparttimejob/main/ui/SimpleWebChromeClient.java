/*
 * Feeds WebView progress, from 0 to 100, into SimpleWebViewAC's loading bar. It copies each
 * received page title into the head bar only while titleType is 0, so other title modes keep the
 * title they set themselves.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torbelor.seekparttimejob.tool.LogUtils;

class SimpleWebChromeClient extends WebChromeClient {

	final SimpleWebViewAC activity;
	
	SimpleWebChromeClient(SimpleWebViewAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		LogUtils.v("YXD10", "p = " + newProgress);
		activity.loadingProgressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (activity.titleType == 0) {
			activity.headBar.setTitle(title);
		}
	}
}
