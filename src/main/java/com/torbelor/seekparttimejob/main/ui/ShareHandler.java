/*
 * Logs the server's answer to a share report: what 0 logs success and what 1 logs failure, each
 * with the resultDec text. Nothing is shown to the user.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

/**
 * Logs the result of reporting a share to the server.
 */
class ShareHandler extends BaseHandler {
	
	final JobDetailsAC detailsActivity;
	
	ShareHandler(JobDetailsAC detailsActivity){
		super();
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a non-null map, since it is read before the switch for every what value.
		HashMap<String, Object> resp = (HashMap<String, Object>) msg.obj;
		String rd = (String) resp.get("resultDec");
		switch (msg.what) {
		case 0:
			LogUtils.i("wk", "分享成功 提交蜜蜂服务器成功" + rd);
			break;
		case 1:
			LogUtils.i("wk", "分享成功 提交蜜蜂服务器失败 （可能用户未登录）  " + rd);
			break;
		}
		
	}  
}
