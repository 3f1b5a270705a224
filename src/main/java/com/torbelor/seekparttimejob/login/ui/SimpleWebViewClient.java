/*
 * WebView client for the pre-login web page. It shows the activity's progress bar while a page
 * loads, hides it when loading finishes, and loads each followed link in the same WebView.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SimpleWebViewClient extends WebViewClient {
	final SimpleWebViewBeforeLoginAC activity;

	SimpleWebViewClient(SimpleWebViewBeforeLoginAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {// 加载结束
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {// 开始加载
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {// 页面加载需要连接跳转【就是html中href内容】
		// The client loads the URL itself and returns true to report that it handled the
		// navigation. Links therefore stay in this WebView instead of being handed to another app.
		view.loadUrl(url);
		return true;
	}
}
