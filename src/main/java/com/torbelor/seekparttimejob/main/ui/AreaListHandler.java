/*
 * Receives the WorkAreaTask reply for PartTimeJobFragment and appends the returned area options to
 * fragment.areaOptions, after the entries that initAreaOptions put there.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工作区域加载结果处理
 */
class AreaListHandler extends BaseHandler {
	final PartTimeJobFragment fragment;

	AreaListHandler(PartTimeJobFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While hasNewMessage is set the reply's data is dropped, but areaLoading is still
		// cleared below.
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		switch (fragment.globalApp.hasNewMessage ? -1 : msg.what) {
		case 0:
			ArrayList<OptionModel> areaOptList = (ArrayList<OptionModel>) dataMap
					.get("areaOmList");
			// A null or empty list adds nothing, but areaLoading is still cleared, which lets the
			// area filter bar open again.
			if (areaOptList != null && areaOptList.size() > 0) {
				fragment.areaOptions.addAll(areaOptList);
			}
			break;
		}
		fragment.areaLoading = false;
	}
}
