/*
 * Applies the reply to MyFragment.loadCounts: when what is 0, it writes the counts from the result
 * map into the fragment's text views. The recommended-job count is also kept in a field.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class MyCountHandler extends BaseHandler {

	final MyFragment fragment;

	MyCountHandler(MyFragment my) {
		fragment = my;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While the app's hasNewMessage flag is set, every reply is dropped.
		if (fragment.app.hasNewMessage) {
			return;
		}
		switch (msg.what) {
		case 0:
			HashMap<String, Object> dataCountMap = (HashMap<String, Object>) msg.obj;
			// The casts unbox, so each key must hold an Integer (cyjmoney a Float); a missing key
			// throws.
			fragment.collectJobsCountText.setText(((int) dataCountMap.get("scjz")) + "");
			fragment.collectCompaniesCountText.setText(((int) dataCountMap.get("scqy")) + "");
			fragment.recommendJobsCount = ((int) dataCountMap.get("tjjz"));
			fragment.recommendJobsCountText.setText(fragment.recommendJobsCount + "");
			fragment.sincerityMoneyCountText.setText(((float)dataCountMap.get("cyjmoney")) + "");
			break;
		}
	}
}
