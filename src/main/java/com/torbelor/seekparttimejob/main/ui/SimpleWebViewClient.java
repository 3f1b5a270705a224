/*
 * Shows SimpleWebViewAC's loading bar between page start and page finish, and logs load errors.
 * For every link the user follows, it decides whether the link stays in this WebView or is handed
 * to another app through an ACTION_VIEW intent.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbelor.seekparttimejob.tool.LogUtils;

class SimpleWebViewClient extends WebViewClient {

	final SimpleWebViewAC activity;

	SimpleWebViewClient(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtils.v("YXD10", "browser errorCode = " + errorCode);
		LogUtils.v("YXD10", "browser description = " + description);
		LogUtils.v("YXD10", "browser failingUrl = " + failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return loadSameHostInPlace(view, url);
	}

	/** Loads a link to the current page's host in place; a link to another host opens in the browser. */
	static boolean loadSameHostInPlace(WebView view, String url) {
		// Only hosts are compared, and case is ignored, so an http link to the current page's host
		// stays in place. A missing current url, or a host-less target such as a mailto: or tel:
		// link, takes the intent branch instead.
		String current = view.getUrl();
		Uri target = Uri.parse(url);
		if (current != null && target.getHost() != null
				&& target.getHost().equalsIgnoreCase(Uri.parse(current).getHost())) {
			view.loadUrl(url);
		} else {
			try {
				// If no app can handle the intent, the url is logged and dropped, and the current
				// page stays on screen.
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
			} catch (ActivityNotFoundException e) {
				LogUtils.v("YXD10", "browser no handler for url = " + url);
			}
		}
		// Returns true in both branches, so the WebView never loads the url on its own.
		return true;
	}
}
