/*
 * Shows the outcome of a comment-list fetch on MyCommentAC: what 0 brings a comment list and a
 * count, and what 1 brings an error description. On success it builds a new MyCommentAdapter over
 * the list and sets it on the list view, rather than updating an existing adapter.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.BaseComment;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

class MyCommentHandler extends BaseHandler {
	final MyCommentAC activity;
	
	MyCommentHandler(MyCommentAC activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		// The loading view is hidden first, whatever the outcome.
		activity.loadingLayout.setVisibility(View.GONE);
		
		switch (msg.what) {
		case 0:
			ArrayList<BaseComment> commentList = (ArrayList<BaseComment>) map.get("commentList");
			// CommentListResponse (type 0) gives count as an Integer, EntCommentsResponse (type 1) as a String.
			int totalCount = Integer.parseInt(String.valueOf(map.get("count")));

			if (commentList != null && commentList.size() > 0) {
				activity.emptyText.setVisibility(View.GONE);
				activity.comments = commentList;
				activity.adapter = new MyCommentAdapter(activity.comments, activity);
				activity.listView.setAdapter(activity.adapter);
			} else if (totalCount <= 0){
				activity.emptyText.setText(R.string.no_about_my_comments);
				activity.emptyText.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.INVISIBLE);
			}
			break;
		// The error text is shown both as a toast and in place of the hidden list.
		case 1:
			String resultDec = (String) map.get("resultDec");
			Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
			
			activity.emptyText.setText(resultDec);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}
