/*
 * Applies a my-jobs fetch result to MyJobAC, reading and writing its paging fields, job list,
 * views and mode flags directly. Message what 0 carries myJobList and a String count, and what 1
 * carries an error description. When dataLoaded or refreshing is set, the page fills the list from
 * index 0; when loadingMore is set, it appends. A common tail then stops the active spinner,
 * re-enables paging, and clears refreshing, loadingMore and jobTask.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MyJob;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

class MyJobHandler extends BaseHandler {
	final MyJobAC activity;

	MyJobHandler(MyJobAC activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		ArrayList<MyJob> jobList = null;
		switch (msg.what) {
		case 0:
			jobList = (ArrayList<MyJob>) map.get("myJobList");
			// count must be a numeric String; Integer.parseInt throws on null or non-numeric text.
			activity.totalCount = Integer.parseInt((String) map.get("count"));

			if (jobList != null && jobList.size() > 0) {

				activity.emptyText.setVisibility(View.GONE);

				// With dataLoaded set, paging restarts at page 1 over indexes 0..size-1, so 10
				// jobs give endIndex 9. Refresh does the same and also clears the old jobs first.
				if (activity.dataLoaded) {
					activity.currentPage = 1;
					activity.startIndex = 0;
					activity.endIndex = jobList.size() - 1;

					if (activity.listView.isShown()) {

					} else {
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else if (activity.refreshing) {
					activity.currentPage = 1;
					activity.startIndex = 0;
					activity.endIndex = jobList.size() - 1;

					activity.jobs.clear();

				} else if (activity.loadingMore) {
					activity.currentPage++;
					activity.startIndex += 10;
					activity.endIndex += jobList.size();
				}

				activity.jobs.addAll(jobList);

				// The layout animation is set only when the list was filled from the top.
				if (activity.dataLoaded || activity.refreshing) {
					LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(activity, R.anim.list_anim_layout);

					activity.listView.setLayoutAnimation(lac);
				}

				activity.jobAdapter.notifyDataSetChanged();
			} else if (activity.totalCount <= 0) {
				activity.emptyText.setText(R.string.no_match_condition_part_time_jobs);
				activity.emptyText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}

			break;

		// On failure the total is reset and the list is hidden behind a try-again-later message.
		case 1:
			activity.totalCount = 0;

			activity.emptyText.setText(R.string.sorry_please_try_again_later);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);

			// MyJobAC itself is set as the click listener of the message text.
			activity.emptyText.setOnClickListener(activity);

			String resultDec = (String) map.get("resultDec");

			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

		// Runs on every message. After the first result dataLoaded is cleared, so later messages
		// take the refresh or load-more path.
		if (activity.dataLoaded) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.dataLoaded = false;
			activity.hasMoreData = true;
			activity.setFootHint(true, activity.listView);
			activity.listView.setPullLoadEnable(true);
			activity.listView.setPullRefreshEnable(true);
		} else if (activity.refreshing) {
			activity.hasMoreData = true;
			activity.setFootHint(true, activity.listView);
			activity.listView.stopRefresh();
			activity.listView.setPullLoadEnable(true);
			activity.listView.setRefreshTime(Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm"));
		} else if (activity.loadingMore) {
			activity.listView.stopLoadMore();
			activity.listView.setPullRefreshEnable(true);
		}

		activity.refreshing = false;
		activity.loadingMore = false;
		activity.jobTask = null;
	}
}
