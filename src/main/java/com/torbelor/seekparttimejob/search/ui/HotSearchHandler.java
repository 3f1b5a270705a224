/*
 * Receives the hot-search result on the UI thread and stores the list on SearchV2AC. When the list
 * has entries, it shows the hot-search section and binds a new adapter to the grid.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.os.Message;
import android.view.View;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

class HotSearchHandler extends BaseHandler {
	final SearchV2AC activity;

	HotSearchHandler(SearchV2AC searchV2ac) {
		this.activity = searchV2ac;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
			// Assigned even when null or empty, so HotSearchClickListener's checks see the latest
			// result; in that case the section's visibility is left as it was.
			activity.hotSearchList = (ArrayList<String>) data.get("hotSearchList");
			if (activity.hotSearchList != null && activity.hotSearchList.size() > 0) {
				activity.hotSearchContainer.setVisibility(View.VISIBLE);
				activity.hotSearchAdapter = new HotSearchAdapter(activity.hotSearchList, activity);
				activity.hotSearchGrid.setAdapter(activity.hotSearchAdapter);
			}
			break;
		default:
			break;
		}
	}
}
