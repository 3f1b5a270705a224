package com.torbelor.seekparttimejob.main.ui;

public class SimpleWebViewJsBridge {

	final SimpleWebViewAC activity;

	public SimpleWebViewJsBridge(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	public void callOnAndroid(String url) {
		activity.handler.post(new JsBridgeCallRunnable(this, url));
	}

	public void shareOnAndroid() {
		activity.handler.post(new SimpleWebViewShareRunnable(this));
	}

	public void toLoginOnAndroid() {
		activity.handler.post(new JsBridgeLoginRunnable(this));
	}
}
