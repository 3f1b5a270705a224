/*
 * Applies one page of the salary list query to MySalaryAC. The isLoading, isRefreshing and
 * isLoadingMore flags decide whether the paging counters restart or advance, and whether
 * salaryList is cleared before the page is appended. The same flags then decide how the list
 * view's refresh and load-more states are reset. isRefreshing, isLoadingMore and salaryQueryTask
 * are cleared for every message.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.model.MySalary;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

class SalaryListHandler extends BaseHandler {
	final MySalaryAC salaryActivity;

	SalaryListHandler(MySalaryAC salaryActivity) {
		this.salaryActivity = salaryActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> headerData = (HashMap<String, Object>) msg.obj;
		ArrayList<MySalary> list;
		String str;
		switch (msg.what) {
		case 0:
			list = (ArrayList<MySalary>) headerData
					.get("mySalaryList");
			// count is parsed before the list is looked at. A zero count together with an empty
			// page hides the list behind the tip.
			salaryActivity.totalCount = Integer.parseInt((String) headerData
					.get("count"));
			if (list != null && list.size() > 0) {
				salaryActivity.loadTipView.setVisibility(View.GONE);
				if (salaryActivity.isLoading) {
					salaryActivity.currentPage = 1;
					salaryActivity.loadedCount = 0;
					// Here pageIndex takes one less than the page size and loadedCount restarts at
					// 0. For example, a first page of 10 rows leaves pageIndex at 9.
					salaryActivity.pageIndex = list.size() - 1;
					if(!salaryActivity.listView.isShown()) {
						salaryActivity.listView.setVisibility(View.VISIBLE);
					}
				} else if (salaryActivity.isRefreshing) {
					salaryActivity.currentPage = 1;
					salaryActivity.loadedCount = 0;
					salaryActivity.pageIndex = list.size() - 1;
					salaryActivity.salaryList.clear();
				} else if (salaryActivity.isLoadingMore) {
					salaryActivity.currentPage++;
					// loadedCount advances by a fixed 10 per page, while pageIndex adds the real
					// page size. After pages of 10 and 6, loadedCount is 10 and pageIndex is 9 + 6
					// = 15.
					salaryActivity.loadedCount = salaryActivity.loadedCount + 10;
					salaryActivity.pageIndex = salaryActivity.pageIndex
							+ list.size();
				}
				salaryActivity.salaryList.addAll(list);
				
				// The layout animation is set only when the list is built anew, not on load-more.
				if (salaryActivity.isLoading || salaryActivity.isRefreshing) {
					LayoutAnimationController lac = AnimationUtils
							.loadLayoutAnimation(salaryActivity,
									R.anim.list_anim_layout);
					salaryActivity.listView.setLayoutAnimation(lac);
				}
				salaryActivity.adapter.notifyDataSetChanged();
			} else {
				if (salaryActivity.totalCount <= 0) {
					salaryActivity.loadTipView
							.setText(R.string.no_match_condition_part_time_salarys);
					salaryActivity.loadTipView.setVisibility(View.VISIBLE);
					salaryActivity.listView.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			salaryActivity.totalCount = 0;
			salaryActivity.loadTipView
					.setText(R.string.no_match_condition_part_time_salarys);
			salaryActivity.loadTipView.setVisibility(View.VISIBLE);
			// On error the count is zeroed, the list is hidden behind the tip, and the server's
			// resultDec is shown as a toast.
			salaryActivity.listView.setVisibility(View.GONE);

			str = (String) headerData.get("resultDec");
			Toast.makeText(salaryActivity, str, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// isLoading is cleared only inside this branch, while the other two flags are cleared
		// below for every mode.
		if (salaryActivity.isLoading) {
			salaryActivity.loadingLayout.setVisibility(View.GONE);
			salaryActivity.isLoading = false;
			salaryActivity.hasMore = true;
			salaryActivity.setFooterHint(true, salaryActivity.listView);
			salaryActivity.listView.setPullLoadEnable(true);
			salaryActivity.listView.setPullRefreshEnable(true);

		} else if (salaryActivity.isRefreshing) {
			salaryActivity.hasMore = true;
			salaryActivity.setFooterHint(true, salaryActivity.listView);
			salaryActivity.listView.stopRefresh();
			salaryActivity.listView.setPullLoadEnable(true);
			salaryActivity.listView.setRefreshTime(Tools.getTime(
					System.currentTimeMillis(), "MM-dd HH:mm"));

		} else if (salaryActivity.isLoadingMore) {
			salaryActivity.listView.stopLoadMore();
			salaryActivity.listView.setPullRefreshEnable(true);
		}
		salaryActivity.isRefreshing = false;
		salaryActivity.isLoadingMore = false;
		salaryActivity.salaryQueryTask = null;

	}
}
