/*
 * Applies the result of an activity-list request to the ActiveAC screen, reading a HashMap from
 * msg.obj. On what 0 it merges the returned Active items into activity.activeList according to
 * which mode flag is set (initialized, refreshing or loadingMore), updates the paging counters and
 * the empty-state tip, and then finishes the matching list gesture. The mode flags and listTask
 * are cleared at the end of every message, so each reply closes the request that set them.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

class ActiveHandler extends BaseHandler {

	final ActiveAC activity;

	ActiveHandler(ActiveAC activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			activity.loadTipText.setClickable(false);
			ArrayList<Active> activeList = (ArrayList<Active>) map.get("activeList");
			// count arrives as a String and is parsed, so a non-numeric value throws
			// NumberFormatException before the list is touched.
			int count = Integer.parseInt((String) map.get("count"));
			activity.totalCount = count;
			if (activeList != null && activeList.size() > 0) {
				activity.loadTipText.setVisibility(View.GONE);
				// The first matching flag wins, so initialized takes precedence over refreshing
				// and loadingMore.
				if (activity.initialized) {
					activity.loadedPages = 1;
					activity.startIndex = 0;
					activity.endIndex = activeList.size() - 1;
					if (!activity.listView.isShown()) {
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else if (activity.refreshing) {
					activity.loadedPages = 1;
					activity.startIndex = 0;
					activity.endIndex = activeList.size() - 1;
					// Refresh replaces the list, so the old items are cleared before the addAll
					// below.
					activity.activeList.clear();
				} else if (activity.loadingMore) {
					activity.loadedPages += 1;
					// startIndex moves by a fixed 10, while endIndex grows by the real batch size.
					// A first page of 10 gives 0..9, and a next batch of 7 gives startIndex 10 and
					// endIndex 16.
					activity.startIndex += 10;
					activity.endIndex += activeList.size();
				}
				activity.activeList.addAll(activeList);
				activity.adapter.notifyDataSetChanged();
			} else {
				// An empty batch leaves the list untouched. The empty tip appears only when the
				// server total is zero or less, so an empty load-more page with a positive total
				// changes nothing.
				if (activity.totalCount <= 0) {
					activity.loadTipText.setText(R.string.no_active);
					activity.loadTipText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}

		if (activity.initialized) {
			activity.loadingLayout.setVisibility(View.GONE);
			// loadLayout stays visible while the tip text is showing, so the no-activity message
			// remains on screen.
			if (!activity.loadTipText.isShown()) {
				activity.loadLayout.setVisibility(View.GONE);
			}
			activity.initialized = false;
			activity.hasMore = true;
			activity.setFootHint(true, activity.listView);
			activity.listView.setPullLoadEnable(true);
			activity.listView.setPullRefreshEnable(true);
			// A failure reply (what 1) is only surfaced during the initial load. It shows a
			// clickable sorry message in place of the list and toasts resultDec from the map.
			if (msg.what == 1) {
				activity.loadLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				activity.loadTipText.setText(R.string.sorry_please_try_again_later);
				activity.loadTipText.setClickable(true);
				activity.loadTipText.setVisibility(View.VISIBLE);
				String resultDec = (String) map.get("resultDec");
				Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			}
		} else if (activity.refreshing) {
			activity.hasMore = true;
			activity.setFootHint(true, activity.listView);
			activity.listView.stopRefresh();
			activity.listView.setPullLoadEnable(true);
			// Records the refresh moment as month-day hour:minute for the pull header.
			String time = Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm");
			activity.listView.setRefreshTime(time);
		} else if (activity.loadingMore) {
			activity.listView.stopLoadMore();
			activity.listView.setPullRefreshEnable(true);
		}

		activity.refreshing = false;
		activity.loadingMore = false;
		activity.listTask = null;
	}

}
