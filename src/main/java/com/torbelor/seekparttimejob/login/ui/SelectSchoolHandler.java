/*
 * Handler bound to the creating thread's looper that dispatches school-loading results: what 0
 * fills the list through loadSchools(true), and what 1 shows the empty tips.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.os.Handler;
import android.os.Message;

class SelectSchoolHandler extends Handler {
	final SelectSchoolInfoAC activity;

	SelectSchoolHandler(SelectSchoolInfoAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:	//获取到学校信息后填充到ListView中
			activity.loadSchools(true);
			break;
			
		case 1:	//did not get any schools
			activity.showEmptyTips();
			break;
		}
	}
}
