/*
 * Handles a JobListTask reply by updating the list state kept in PartTimeJobFragment. A what of 0
 * carries a page and the total count, which are merged into fragment.jobs depending on whether the
 * request was a first load, a refresh or a load-more. A what of 1 shows the server's resultDec
 * text as a toast. Whatever the result, it then ends the matching list animation, re-enables the
 * pull gesture that the request had disabled, and clears the mode flags and jobTask so the filter
 * bars accept taps again.
 */
package com.torbelor.seekparttimejob.main.ui;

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

/**
 * 兼职信息加载结果处理
 */
class JobListHandler extends BaseHandler {
	final PartTimeJobFragment fragment;

	JobListHandler(PartTimeJobFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While hasNewMessage is set the reply's data is dropped, but jobTask and the loading
		// flags are still reset below.
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		switch (fragment.globalApp.hasNewMessage ? -1 : msg.what) {
		case 0:
			ArrayList<PartTimeJob> partTimeJobList = (ArrayList<PartTimeJob>) dataMap
					.get("partTimeJobList");
			// count arrives as a string; Integer.parseInt throws NumberFormatException if it is
			// missing or not numeric.
			fragment.totalCount = Integer.parseInt((String) dataMap
					.get("count"));
			if (partTimeJobList != null && partTimeJobList.size() > 0) {
				fragment.loadTipText.setVisibility(View.GONE);
				// A first load, whether initial or after a filter change, restarts paging at page
				// 1; jobs was already emptied by the caller, so nothing is cleared here.
				if (fragment.firstLoad) {
					fragment.pageNo = 1;
					fragment.offset = 0;
					fragment.lastIndex = partTimeJobList.size() - 1;
					if (!fragment.contentLayout.isShown()) {
						fragment.contentLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A refresh replaces the list only when the reply has items, so an empty
					// refresh leaves the old jobs showing.
					if (fragment.refreshing) {
						fragment.pageNo = 1;
						fragment.offset = 0;
						fragment.lastIndex = partTimeJobList.size() - 1;
						fragment.jobs.clear();
					} else if (fragment.loadingMore) {
						fragment.pageNo++;
						fragment.offset += 10;
						fragment.lastIndex += partTimeJobList.size();
					}
				}
				fragment.jobs.addAll(partTimeJobList);
				if (fragment.firstLoad || fragment.refreshing) {
					/*
					 * 如果是刷新，显示动画
					 */
					LayoutAnimationController controller = AnimationUtils
							.loadLayoutAnimation(fragment.mainActivity,
									R.anim.list_anim_layout);
					fragment.jobListView.setLayoutAnimation(controller);
				}

				fragment.jobAdapter.notifyDataSetChanged();
			} else {
				// 没有数据
				if (fragment.totalCount <= 0) {
					fragment.loadTipText
							.setText(R.string.no_match_condition_part_time_jobs);
					fragment.loadTipText.setVisibility(View.VISIBLE);
					fragment.contentLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			String resultText = (String) dataMap.get("resultDec");
			Toast.makeText(fragment.mainActivity, resultText, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		// These steps run for success, error and dropped replies alike, so the list leaves its
		// loading mode even when the request failed.
		if (fragment.firstLoad) {
			// 第一次加载完成
			fragment.loadingLayout.setVisibility(View.GONE);
			// loadLayout stays visible when it holds the no-match tip set above.
			if (!fragment.loadTipText.isShown()) {
				fragment.loadLayout.setVisibility(View.GONE);
			}
			fragment.firstLoad = false;
			fragment.hasMore = true;
			// 设置提示
			fragment.setFooterHint(true, fragment.jobListView);
			fragment.jobListView.setPullLoadEnable(true);// 第一次加载成功之后允许加载更多和刷新
			fragment.jobListView.setPullRefreshEnable(true);
		} else if (fragment.refreshing) {
			// 刷新数据完成
			fragment.hasMore = true;
			fragment.setFooterHint(true, fragment.jobListView);
			fragment.jobListView.stopRefresh();
			// refreshJobs had disabled load-more, so it is turned back on here, and hasMore is
			// reset so the next pull checks hasMorePages again.
			fragment.jobListView.setPullLoadEnable(true);

			String currenTime = Tools.getTime(System.currentTimeMillis(),
					"MM-dd HH:mm");
			fragment.jobListView.setRefreshTime(currenTime);
		} else if (fragment.loadingMore) {
			// 加载更多完成
			fragment.jobListView.stopLoadMore();
			// loadMoreJobs had disabled refresh, so it is turned back on here.
			fragment.jobListView.setPullRefreshEnable(true);
		}
		fragment.refreshing = false;
		fragment.loadingMore = false;
		// Clearing jobTask lets onClick open the filter bars again.
		fragment.jobTask = null;
	}
}
