/*
 * Receives the result of an area-options load on the UI thread and appends any options it returns
 * to SearchJobAC's areaOptions list.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

class AreaHandler extends BaseHandler {
	final SearchJobAC activity;

	AreaHandler(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			ArrayList<OptionModel> areaOptionModelList = (ArrayList<OptionModel>) data.get("areaOmList");
			// A null or empty list leaves the existing options untouched.
			if (areaOptionModelList != null && areaOptionModelList.size() > 0) {
				activity.areaOptions.addAll(areaOptionModelList);
			}
			break;
		default:
			break;
		}
		// Cleared after every message, success or not, so the activity can start another area
		// load.
		activity.areaLoading = false;
	}
}
