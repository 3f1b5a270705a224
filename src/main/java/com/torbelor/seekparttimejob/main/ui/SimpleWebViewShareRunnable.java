/*
 * Posted by shareOnAndroid so that SimpleWebViewAC.showShare runs on the handler's thread rather
 * than the JavaScript thread.
 */
package com.torbelor.seekparttimejob.main.ui;

class SimpleWebViewShareRunnable implements Runnable {

	final SimpleWebViewJsBridge bridge;

	SimpleWebViewShareRunnable(SimpleWebViewJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.activity.showShare();
	}
}
