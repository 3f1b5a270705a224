/*
 * Applies the result of a report-list load to MyReportListAC, reading a result map from the
 * message object. Code 0 carries a page of ReportModel items and a count: it merges the items into
 * the activity's list, replacing the list on a refresh, or shows an empty-state tip. Code 1 shows
 * the error text. After either case it updates the first-load or refresh UI. It then clears the
 * activity's refreshing, loadingMore and loadTask state so the next load can start.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.set.model.ReportModel;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：结果Handler
 */
@SuppressWarnings("unchecked")
class ReportListResultHandler extends BaseHandler{
	
	final MyReportListAC owner;
	
	ReportListResultHandler(MyReportListAC record) {
		this.owner = record;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 消息对象转Map取INFO
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		// Code 0 is success and 1 is failure; any other code skips both and only runs the shared
		// reset below.
		switch (msg.what) {
		case 0:
			// The count entry arrives as a String and is parsed into pageIndex; a missing or
			// non-numeric value makes Integer.parseInt throw.
			ArrayList<ReportModel> reportList = (ArrayList<ReportModel>) map
					.get("reportList");
			// 页号
			owner.pageIndex = Integer.parseInt((String) map.get("count"));

			// 当前页 有数据
			if (reportList != null && reportList.size() > 0) {
				// 隐藏提示文本
				owner.loadTipView.setVisibility(View.GONE);
				// 不是第一次加载 且 是刷新
				if (!owner.firstLoad && owner.refreshing) {
					// On a refresh after the first load, old rows are dropped so the new page
					// replaces them; on the first load, rows are simply appended.
					owner.reportList.clear();
				}
				// 合并 ArrayList<ReportModel> 数据
				owner.reportList.addAll(reportList);
				// 第一个或刷新
				if (owner.firstLoad || owner.refreshing) {
					// 一开始就用动画
					LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(owner, R.anim.list_anim_layout);
					// The layout animation is set only on first load or refresh, not when a later
					// page is merged.
					owner.listView.setLayoutAnimation(lac);
				}
				owner.reportAdapter.notifyDataSetChanged();
			} else {
				// 第一页 无数据
				if (owner.pageIndex <= 0) {
					// 设置提示文本
					owner.loadTipView.setText(R.string.no_report_datas);
					owner.loadTipView.setVisibility(View.VISIBLE);
					// An empty result with pageIndex 0 or below swaps the list for the tip; an
					// empty later page leaves the current list untouched.
					owner.listView.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			// 加载失败 消息提示
			String resultDec = (String) map.get("resultDec");
			Toast.makeText(owner, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// On the first result hides the loading overlay, and also hides loadLayout unless the
		// empty tip is showing, then turns pull-to-refresh on.
		if (owner.firstLoad) {
			// 关闭加载中的提示
			owner.loadingLayout.setVisibility(View.GONE);
			// 数据不为空 加载图标 不显示
			if (!owner.loadTipView.isShown()) {
				owner.loadLayout.setVisibility(View.GONE);
			}
			// 第一次加载成功
			owner.firstLoad = false;
			owner.listView.setPullRefreshEnable(true);
		} else if (owner.refreshing) {// 刷新
			owner.listView.stopRefresh();
			owner.listView.setPullLoadEnable(false);
			// Stamps the refresh time as month-day hour:minute, for example 03-07 14:05.
			owner.listView.setRefreshTime(Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm"));
		}
		// Reset for every message, failures included, so the refresh listener accepts the next
		// pull.
		owner.refreshing = false;// 刷新完毕
		// 再次可以点击加载更多
		owner.loadingMore = false;// 加载更多完成
		owner.loadTask = null;// 刷新完毕
	}
	
}
