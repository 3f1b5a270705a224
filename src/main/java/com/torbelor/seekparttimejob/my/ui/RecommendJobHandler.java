/*
 * Handles the response for one page of recommended jobs on MyRecommendAC. The firstLoad,
 * refreshing and loadingMore flags decide how the paging counters reset or advance, and whether
 * jobs is replaced or appended to. A second pass over the same flags resets the list view's pull
 * states for that mode. An error result, or an empty result with a zero count, shows the no-match
 * tip instead of the list.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Applies one page of recommended jobs to MyRecommendAC, then always clears its refreshing,
 * loadingMore and recommendTask state so the next load can start.
 */
class RecommendJobHandler extends BaseHandler {
	final MyRecommendAC recommendActivity;

	RecommendJobHandler(MyRecommendAC recommendActivity) {
		this.recommendActivity = recommendActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> headerData = (HashMap<String, Object>) msg.obj;
		ArrayList<PartTimeJob> list;
		String str;
		switch (msg.what) {
		case 0:
			list = (ArrayList<PartTimeJob>) headerData.get("recommendJobList");
			// count is parsed before the list is checked. A null or non-numeric count throws
			// NumberFormatException here.
			recommendActivity.totalCount = Integer
					.parseInt((String) headerData.get("count"));
			if (list != null && list.size() > 0) {
				recommendActivity.loadTipTv.setVisibility(View.GONE);
				// firstLoad is tested before refreshing and loadingMore, so only the first
				// matching mode is applied.
				if (recommendActivity.firstLoad) {
					recommendActivity.pageIndex = 1;
					recommendActivity.offset = 0;
					// loadedCount is set to one less than the page size, so a first page of 10
					// jobs gives 9.
					recommendActivity.loadedCount = list.size() - 1;
					if(!recommendActivity.contentLayout.isShown()) {
						recommendActivity.contentLayout.setVisibility(View.VISIBLE);
					}
				} else if (recommendActivity.refreshing) {
					recommendActivity.pageIndex = 1;
					recommendActivity.offset = 0;
					recommendActivity.loadedCount = list.size() - 1;
					// Refreshing replaces the list: the old jobs are cleared and the new page is
					// added after this chain.
					recommendActivity.jobs.clear();
				} else if (recommendActivity.loadingMore) {
					recommendActivity.pageIndex++;
					// offset moves by a fixed 10 per page, while loadedCount grows by the actual
					// page size. After a first page of 10 and a second of 4, offset is 10 and
					// loadedCount is 9 + 4 = 13.
					recommendActivity.offset = recommendActivity.offset + 10;
					recommendActivity.loadedCount = recommendActivity.loadedCount
							+ list.size();
				}
				recommendActivity.jobs.addAll(list);

				// The entry animation is set only when the list is rebuilt, not when a page is
				// appended.
				if (recommendActivity.firstLoad || recommendActivity.refreshing) {
					LayoutAnimationController lac = AnimationUtils
							.loadLayoutAnimation(recommendActivity,
									R.anim.list_anim_layout);
					recommendActivity.listView.setLayoutAnimation(lac);
				}
				recommendActivity.jobAdapter.notifyDataSetChanged();
			} else {
				// An empty page with a positive count leaves the current list and its visibility
				// unchanged.
				if (recommendActivity.totalCount <= 0) {
					recommendActivity.loadTipTv
							.setText(R.string.no_match_condition_part_time_jobs);
					recommendActivity.loadTipTv.setVisibility(View.VISIBLE);
					recommendActivity.contentLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			recommendActivity.totalCount = 0;
			recommendActivity.loadTipTv
					.setText(R.string.no_match_condition_part_time_jobs);
			recommendActivity.loadTipTv.setVisibility(View.VISIBLE);
			recommendActivity.listView.setVisibility(View.GONE);

			str = (String) headerData.get("resultDec");
			Toast.makeText(recommendActivity, str, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// After the first response, firstLoad is cleared, hasMore is set true, and both pull
		// refresh and pull load are enabled.
		if (recommendActivity.firstLoad) {
			recommendActivity.loadingLayout.setVisibility(View.GONE);
			// The whole load layout is hidden only while the tip text is not showing.
			if(!recommendActivity.loadTipTv.isShown()) {
				recommendActivity.loadLayout.setVisibility(View.GONE);
			}
			recommendActivity.firstLoad = false;
			recommendActivity.hasMore = true;
			recommendActivity.updateFooterHint(true, recommendActivity.listView);
			recommendActivity.listView.setPullRefreshEnable(true);
			recommendActivity.listView.setPullLoadEnable(true);

		} else if (recommendActivity.refreshing) {
			recommendActivity.hasMore = true;
			recommendActivity.updateFooterHint(true, recommendActivity.listView);
			recommendActivity.listView.stopRefresh();
			recommendActivity.listView.setPullLoadEnable(true);
			// The header's refresh time is the current time formatted as month-day hour:minute.
			recommendActivity.listView.setRefreshTime(Tools.getTime(
					System.currentTimeMillis(), "MM-dd HH:mm"));

		} else if (recommendActivity.loadingMore) {
			recommendActivity.listView.stopLoadMore();
			recommendActivity.listView.setPullRefreshEnable(true);
		}
		recommendActivity.refreshing = false;
		recommendActivity.loadingMore = false;
		recommendActivity.recommendTask = null;

	}
}
