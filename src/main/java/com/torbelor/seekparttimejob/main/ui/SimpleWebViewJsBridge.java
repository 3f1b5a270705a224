/*
 * Exposes three JavaScript-callable methods to pages in SimpleWebViewAC. Each one posts a runnable
 * to the activity's handler, so the call, share and login actions leave the WebView's JavaScript
 * thread.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.webkit.JavascriptInterface;

public class SimpleWebViewJsBridge {

	final SimpleWebViewAC activity;

	public SimpleWebViewJsBridge(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void callOnAndroid(String url) {
		activity.handler.post(new JsBridgeCallRunnable(this, url));
	}

	@JavascriptInterface
	public void shareOnAndroid() {
		activity.handler.post(new SimpleWebViewShareRunnable(this));
	}

	@JavascriptInterface
	public void toLoginOnAndroid() {
		activity.handler.post(new JsBridgeLoginRunnable(this));
	}
}
