/*
 * Applies the result of a collected-companies fetch to MyCollectCompanyAC, reading and writing its
 * paging fields, list, views and mode flags directly. Message what 0 carries a map with a company
 * list and a String count, and what 1 carries an error description. The mode flag that is set
 * decides what happens to the list: firstLoad shows it for the first time, refreshing replaces its
 * contents and loadingMore appends to it. A common tail then ends that mode's pull-to-refresh
 * state. refreshing, loadingMore and collectTask are cleared on every message, and firstLoad is
 * cleared in its own branch.
 */
package com.torbelor.seekparttimejob.my.ui;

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

class MyCollectCompanyHandler extends BaseHandler {
	final MyCollectCompanyAC activity;

	MyCollectCompanyHandler(MyCollectCompanyAC activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		ArrayList<PartTimeJob> myCompanyList = null;
		switch (msg.what) {
		case 0:
			myCompanyList = (ArrayList<PartTimeJob>) map.get("myCompanyList");
			// count must be a numeric String; Integer.parseInt throws on null or non-numeric text.
			activity.totalCount = Integer.parseInt((String) map.get("count"));

			if (myCompanyList != null && myCompanyList.size() > 0) {

				activity.loadTipText.setVisibility(View.GONE);

				// First load and refresh both restart paging at page 1 over indexes 0..size-1, so
				// 10 companies give endIndex 9. Only refresh clears the existing rows before the
				// new ones are added.
				if (activity.firstLoad) {
					activity.currentPage = 1;
					activity.startIndex = 0;
					activity.endIndex = myCompanyList.size() - 1;

					if (!activity.listView.isShown()) {
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else if (activity.refreshing) {
					activity.currentPage = 1;
					activity.startIndex = 0;
					activity.endIndex = myCompanyList.size() - 1;

					activity.companies.clear();

				} else if (activity.loadingMore) {
					activity.currentPage++;
					activity.startIndex += 10;
					activity.endIndex += myCompanyList.size();
				}

				activity.companies.addAll(myCompanyList);

				// The layout animation is set only when the list was filled from the top, not when
				// rows are appended.
				if (activity.firstLoad || activity.refreshing) {
					LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(activity, R.anim.list_anim_layout);

					activity.listView.setLayoutAnimation(lac);
				}

				activity.companyAdapter.notifyDataSetChanged();
			} else if (activity.totalCount <= 0) {
				activity.loadTipText.setText(R.string.no_match_condition_company);
				activity.loadTipText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}

			break;

		// On failure the total is reset to 0, the list is hidden behind the tip text, and the
		// server description is shown as a toast.
		case 1:
			activity.totalCount = 0;

			activity.loadTipText.setText(R.string.no_match_condition_company);
			activity.loadTipText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);

			String resultDec = (String) map.get("resultDec");

			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}

		// Runs after both success and failure, so the active spinner is stopped in every case.
		// After the first result, paging and pull refresh are enabled and hasMoreData is reset to
		// true.
		if (activity.firstLoad) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.firstLoad = false;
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

		// Cleared on every message, so the next pull starts with no mode set.
		activity.refreshing = false;
		activity.loadingMore = false;
		activity.collectTask = null;
	}
}
