/*
 * Logs the server's answer to a share report: what 0 is logged as success and what 1 as failure,
 * each with the resultDec text. Any other what is ignored.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

class SimpleShareResultHandler extends BaseHandler {

	final SimpleWebViewAC activity;
	
	SimpleShareResultHandler(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		// resultDec is read before the switch, so msg.obj must be a non-null map for every what.
		String resultDec = (String) data.get("resultDec");
		switch (msg.what) {
		case 0:
			LogUtils.i("wk", "分享成功 提交示例服务器成功" + resultDec);
			break;
		case 1:
			LogUtils.i("wk", "分享成功 提交示例服务器失败 （可能用户未登录）  " + resultDec);
			break;
		}
	}
}
