/*
 * Logs the outcome of reporting a share to the server for SetAC, reading resultDec from the
 * message map. Code 0 logs success and 1 logs failure; nothing is shown to the user.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

/**
 * 功能：分享结果
 */
@SuppressWarnings("unchecked")
class ShareResultHandler extends BaseHandler{
	
	final SetAC owner;
	
	ShareResultHandler(SetAC record) {
		this.owner = record;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		switch (msg.what) {
		case 0:
			LogUtils.i("wk", "分享成功 提交蜜蜂服务器成功" + resultDec);
			break;
		case 1:
			LogUtils.i("wk", "分享成功 提交蜜蜂服务器失败 （可能用户未登录）  " + resultDec);
			break;
		default:
			break;
		}
	}
}
