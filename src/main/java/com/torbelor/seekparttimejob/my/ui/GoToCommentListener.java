package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class GoToCommentListener implements View.OnClickListener {
	final MyJobDetailsAC activity;

	GoToCommentListener(MyJobDetailsAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Reads dataMap at click time, so a later reassignment on the activity is used.
		Tools.goToCommentAC(activity, activity.dataMap, true);
	}
}
