/*
 * Holds a url passed in from SimpleWebViewJsBridge.callOnAndroid and, when the posted runnable
 * runs, passes it to Tools.call with the bridge's activity.
 */
package com.torbelor.seekparttimejob.main.ui;

import com.torbelor.seekparttimejob.tool.Tools;

class JsBridgeCallRunnable implements Runnable {

	final SimpleWebViewJsBridge bridge;
	private final String url;
	
	JsBridgeCallRunnable(SimpleWebViewJsBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public void run() {
		Tools.call(bridge.activity, url);
	}
}
