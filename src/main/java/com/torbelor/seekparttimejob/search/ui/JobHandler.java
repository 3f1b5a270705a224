/*
 * Applies a page of job-search results to SearchJobAC on the UI thread. The mode flags needReload,
 * refreshing and loadingMore are checked in that order. The first one set decides whether the page
 * replaces or extends the list, and how pageIndex, offset and loadedCount move. After any message,
 * whether success (what 0) or error (what 1), the list controls are settled for the mode that ran.
 * Then the flags and loadTask are cleared so a new load can begin.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

class JobHandler extends BaseHandler {
	final SearchJobAC activity;

	JobHandler(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			ArrayList<PartTimeJob> pList = (ArrayList<PartTimeJob>) data.get("partTimeJobList");
			// count arrives as a string; parseInt throws if it is missing or not numeric.
			activity.totalCount = Integer.parseInt((String) data.get("count"));
			if (pList != null && pList.size() > 0) {
				activity.loadTipTv.setVisibility(View.GONE);
				if (activity.needReload) {
					activity.pageIndex = 1;
					activity.offset = 0;
					activity.loadedCount = pList.size() - 1;
					if (!activity.contentRl.isShown()) {
						activity.contentRl.setVisibility(View.VISIBLE);
					}
				} else if (activity.refreshing) {
					activity.pageIndex = 1;
					activity.offset = 0;
					activity.loadedCount = pList.size() - 1;
					// Refresh clears the old jobs before the addAll below replaces them with the
					// first page.
					activity.jobs.clear();
				} else if (activity.loadingMore) {
					activity.pageIndex += 1;
					// offset grows by 10 per appended page, e.g. after a reload (1, 0) two
					// load-mores give pageIndex 3 and offset 20.
					activity.offset += 10;
					activity.loadedCount += pList.size();
				}
				activity.jobs.addAll(pList);
				if (activity.needReload || activity.refreshing) {
					LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.list_anim_layout);
					activity.jobListView.setLayoutAnimation(controller);
				}
				activity.jobAdapter.notifyDataSetChanged();
			} else if (activity.totalCount <= 0) {
				activity.loadTipTv.setText(R.string.no_match_condition_part_time_jobs);
				activity.loadTipTv.setVisibility(View.VISIBLE);
				activity.contentRl.setVisibility(View.GONE);
			}
			break;
		case 1:
			String resultStr = (String) data.get("resultDec");
			Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Reload hides the loading overlay but hides loadRl only when no tip text is showing, so
		// the no-match message stays visible.
		if (activity.needReload) {
			activity.loadingLayout.setVisibility(View.GONE);
			if (!activity.loadTipTv.isShown()) {
				activity.loadRl.setVisibility(View.GONE);
			}
			activity.needReload = false;
			activity.hasMore = true;
			activity.setFootHint(true, activity.jobListView);
			activity.jobListView.setPullLoadEnable(true);
			activity.jobListView.setPullRefreshEnable(true);
		} else if (activity.refreshing) {
			activity.hasMore = true;
			activity.setFootHint(true, activity.jobListView);
			activity.jobListView.stopRefresh();
			activity.jobListView.setPullLoadEnable(true);
			activity.jobListView.setRefreshTime(Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm"));
		} else if (activity.loadingMore) {
			activity.jobListView.stopLoadMore();
			activity.jobListView.setPullRefreshEnable(true);
		}
		activity.refreshing = false;
		activity.loadingMore = false;
		activity.loadTask = null;
	}
}
