/*
 * Handles the result of loading an Active for PushWebViewAC. On what 0, it splits the entry's
 * httpUrl into page, share and share picture urls, then sets up the web view, attaches listeners
 * and loads the page. On what 1, it shows the load error.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class PushActiveHandler extends BaseHandler {

	final PushWebViewAC activity;
	
	PushActiveHandler(PushWebViewAC activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			activity.active = (Active) data.get("active");
			// httpUrl holds page url, share url and share picture url separated by ';'
			String[] array = activity.active.getHttpUrl().split(";");
			activity.url = array[0];
			// All three parts are required here, so "a;b" shows the load error. The item list, by
			// contrast, fills missing parts with empty strings.
			if (TextUtils.isEmpty(activity.url) || array.length < 3) {
				activity.showLoadError();
				return;
			}
			activity.shareBaseUrl = array[1];
			activity.sharePicUrl = array[2];
			// The openid and os query parameters are appended only after validation, so the
			// emptiness check sees the bare page url.
			activity.url = activity.url + "?openid=" + Tools.getCurrentUserOpenId(activity)
					+ "&os=" + "1";
			activity.initWebView();
			activity.setWebListeners();
			activity.loadPageUrl();
			break;
		case 1:
			activity.showLoadError();
			break;
		default:
			break;
		}
	}
}
