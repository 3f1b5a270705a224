/*
 * Applies the result of a comment-list request to CommentAC, reading a HashMap from msg.obj. On
 * success (what 0) it merges PToCComment items into activity.comments according to the mode flag,
 * updates the paging indexes and tells the activity whether the user has already commented. On
 * failure (what 1) it shows an error tip and a toast. It then finishes the active list gesture and
 * clears the mode flags and commentTask.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

class CommentHandler2 extends BaseHandler {

	final CommentAC activity;

	CommentHandler2(CommentAC activity) {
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
			// count is unboxed from an Integer here, unlike ActiveHandler, so a missing entry
			// throws NullPointerException.
			activity.totalCount = (Integer) map.get("count");
			boolean isAlreadyWriteComment = false;
			// commentList and isAlreadyWriteComment are read only when the total is positive. With
			// no comments, the button update receives false.
			if (activity.totalCount > 0) {
				ArrayList<PToCComment> comments = (ArrayList<PToCComment>) map.get("commentList");
				isAlreadyWriteComment = (Boolean) map.get("isAlreadyWriteComment");
				activity.loadTipText.setVisibility(View.GONE);
				if (activity.initialized) {
					activity.loadedPages = 1;
					activity.startIndex = 0;
					activity.endIndex = comments.size() - 1;
					if (!activity.listView.isShown()) {
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else if (activity.refreshing) {
					activity.loadedPages = 1;
					activity.startIndex = 0;
					activity.endIndex = comments.size() - 1;
					activity.comments.clear();
				} else if (activity.loadingMore) {
					activity.loadedPages += 1;
					// Same paging arithmetic as ActiveHandler: after a first page of 10 and a
					// second of 4, startIndex is 10 and endIndex is 13.
					activity.startIndex += 10;
					activity.endIndex += comments.size();
				}
				activity.comments.addAll(comments);
				activity.commentAdapter.notifyDataSetChanged();
			} else {
				if (activity.totalCount <= 0) {
					activity.loadTipText.setText(R.string.no_comments);
					activity.loadTipText.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
			}
			activity.updateCommentButton(isAlreadyWriteComment);
			break;
		// Failure resets the total and registers the activity as the tip's click listener, so
		// tapping the message reaches CommentAC. resultDec from the map is toasted.
		case 1:
			activity.totalCount = 0;
			activity.loadTipText.setText(R.string.sorry_please_try_again_later);
			activity.loadTipText.setVisibility(View.VISIBLE);
			activity.loadTipText.setOnClickListener(activity);
			activity.listView.setVisibility(View.GONE);
			String resultDec = (String) map.get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// The failure tip is set in the switch above, so it applies in every mode and not only
		// during the initial load.
		if (activity.initialized) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.initialized = false;
			activity.hasMore = true;
			activity.setFootHint(true, activity.listView);
			activity.listView.setPullLoadEnable(true);
			activity.listView.setPullRefreshEnable(true);
		} else if (activity.refreshing) {
			activity.hasMore = true;
			activity.setFootHint(true, activity.listView);
			activity.listView.stopRefresh();
			activity.listView.setPullLoadEnable(true);
			String time = Tools.getTime(System.currentTimeMillis(), "MM-dd HH:mm");
			activity.listView.setRefreshTime(time);
		} else if (activity.loadingMore) {
			activity.listView.stopLoadMore();
			activity.listView.setPullRefreshEnable(true);
		}

		// These resets run for every message, success or failure.
		activity.refreshing = false;
		activity.loadingMore = false;
		activity.commentTask = null;
	}

}
