/*
 * Applies the result of a released-job request to the activity that owns it. Message what 0
 * carries a map with the job list and a total count; what 1 carries a map with an error text. The
 * activity's flags isReady, isRefreshing and isLoadingMore decide whether a page starts, replaces
 * or extends the list and its paging indexes. After either case the matching list gestures are
 * re-enabled, both gesture flags are cleared and the task reference is dropped, so the flags must
 * be set before the request is sent.
 */
package com.torbelor.seekparttimejob.company.ui;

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

class ReleasedJobHandler extends BaseHandler {
	
	final CompanyReleasedAC activity;
	
	ReleasedJobHandler(CompanyReleasedAC activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			ArrayList<PartTimeJob> jobList = (ArrayList<PartTimeJob>) hashMap
					.get("releasedJobList");
			// 总数量
			activity.totalCount = Integer.parseInt((String) hashMap.get("count"));
			if (jobList != null && jobList.size() > 0) {

				activity.loadTipTv.setVisibility(View.GONE);

				// 是首次请求数据
				if (activity.isReady) {
					// 开始和结束索引
					activity.pageIndex = 1;
					activity.startIndex = 0;
					activity.endIndex = jobList.size() - 1;
					// 内容布局未显示的话，显示内容布局
					if (!activity.contentLayout.isShown()) {
						activity.contentLayout.setVisibility(View.VISIBLE);
					}
				}
				// 是下拉刷新
				else if (activity.isRefreshing) {
					// 开始和结束索引
					activity.pageIndex = 1;
					activity.startIndex = 0;
					activity.endIndex = jobList.size() - 1;

					// Clearing before the addAll below makes a pull-down refresh replace the list
					// instead of appending to it.
					activity.jobs.clear();
				}
				// 是上拉刷新
				else if (activity.isLoadingMore) {
					// 开始和结束索引

					activity.pageIndex += 1;
					// startIndex steps by a fixed 10, while endIndex steps by the rows actually
					// returned. A first page of 10 gives 0..9, and a next page of 4 gives 10..13.
					activity.startIndex += 10;
					activity.endIndex += jobList.size();
				}

				activity.jobs.addAll(jobList);
				// 首次加载或者下拉刷新时，显示item的动画
				if (activity.isReady || activity.isRefreshing) {
					LayoutAnimationController controller = AnimationUtils
							.loadLayoutAnimation(activity, R.anim.list_anim_layout);
					activity.listView.setLayoutAnimation(controller);
				}

				activity.jobAdapter.notifyDataSetChanged();

			} else {
				// 已发布兼职为0 或者未得到数据
				if (activity.totalCount <= 0) {
					activity.loadTipTv
							.setText(R.string.no_match_condition_part_time_jobs);
					activity.loadTipTv.setVisibility(View.VISIBLE);

					activity.contentLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			// 未得到数据，显示错误状态信息
			// 总数量
			activity.totalCount = 0;
			activity.loadTipTv
					.setText(R.string.no_match_condition_part_time_jobs);
			activity.loadTipTv.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);

			String resultDec = (String) hashMap.get("resultDec");

			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT)
					.show();

			break;

		default:
			break;
		}

		if (activity.isReady) {
			activity.loadingView.setVisibility(View.GONE);
			// The loading layout is hidden only when the tip text is not showing, so after an
			// empty result or an error it stays up.
			if (!activity.loadTipTv.isShown()) {
				activity.loadingLayout.setVisibility(View.GONE);
			}
			activity.isReady = false;
			activity.hasMore = true;
			// 更新底部刷新
			activity.setFooterHint(true, activity.listView);
			activity.listView.setPullLoadEnable(true);
			// 打开下拉刷新功能
			activity.listView.setPullRefreshEnable(true);

		} else if (activity.isRefreshing) {
			activity.hasMore = true;
			// 更新底部刷新
			activity.setFooterHint(true, activity.listView);
			// 停止下拉刷新
			activity.listView.stopRefresh();
			// 打开上拉刷新功能
			activity.listView.setPullLoadEnable(true);
			// 更新刷新时间
			activity.listView.setRefreshTime(Tools.getTime(
					System.currentTimeMillis(), "MM-dd HH:mm"));
		} else if (activity.isLoadingMore) {
			// 停止上拉刷新
			activity.listView.stopLoadMore();
			// 打开下拉刷新功能
			activity.listView.setPullRefreshEnable(true);
		}

		// 重置状态
		activity.isRefreshing = false;
		activity.isLoadingMore = false;

		// Drops the activity's reference to the finished request task.
		activity.jobsTask = null;

	}
}
