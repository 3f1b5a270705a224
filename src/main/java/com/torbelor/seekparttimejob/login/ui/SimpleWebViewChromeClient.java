package com.torbelor.seekparttimejob.login.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torbelor.seekparttimejob.tool.LogUtils;

/**
 * Mirrors WebView load progress, 0 to 100, onto the progress bar of the activity it holds.
 */
class SimpleWebViewChromeClient extends WebChromeClient {

	final SimpleWebViewBeforeLoginAC activity;
	
	SimpleWebViewChromeClient(SimpleWebViewBeforeLoginAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		LogUtils.v("YXD10", "p = "+newProgress);
		activity.progressBar.setProgress(newProgress);
	}

}
