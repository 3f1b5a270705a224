package com.torbelor.seekparttimejob.login.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

class StartupHandler extends BaseHandler {

	final StartupAC activity;
	
	StartupHandler(StartupAC activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		// what 0 carries "noticeList" and what 1 moves straight on to the next page.
		switch (msg.what) {
		case 0:
			activity.notices = (ArrayList<Notice>) map.get("noticeList");
			if (activity.notices != null && activity.notices.size() > 0) {
				// Only the first notice is shown as the ad.
				activity.currentNotice = activity.notices.get(0);
				// 加载图片
				ImageUtils.loadImage(activity, activity.currentNotice.getPicUrl(), activity.adImageView,
						new StartupImageLoadListener(activity));
				// Return here so goToNextPage waits for the image listener instead of running at
				// once.
				return;
			}
			// A null or empty notice list means no ad, so continue immediately.
			activity.goToNextPage();
			break;
		case 1:
			activity.goToNextPage();
			break;
		default:
			break;
		}
	}
	
}
