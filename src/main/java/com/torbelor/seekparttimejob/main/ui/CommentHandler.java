/*
 * Handles the comment list reply for JobDetailsAC. what 0 is a success carrying commentList and
 * count, and what 1 is a failure carrying resultDec. With comments, it binds them, hides the
 * loading row and reveals one or two comment rows plus the link to all comments. With no comments
 * and a count of zero or less, it shows a no-comments text. A failure shows a retry text, makes it
 * clickable and toasts the server message.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the comment list result on {@link JobDetailsAC}.
 */
class CommentHandler extends BaseHandler {

	final JobDetailsAC detailsActivity;
	
	CommentHandler(JobDetailsAC detailsActivity){
		super();
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a non-null map for both cases, since each case reads from it.
		HashMap<String, Object> resp = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			ArrayList commentList = (ArrayList) resp
					.get("commentList");
			// count is unboxed to int, so it must be present in every success reply, even when
			// comments exist.
			int count = (Integer) resp.get("count");
			if (commentList != null && commentList.size() > 0) {
				int alignSum = detailsActivity.bindComments(commentList);
				detailsActivity.commentLoadingLl.setVisibility(View.GONE);
				detailsActivity.comment1Rl.setVisibility(View.VISIBLE);
				// bindComments returns how many comments it laid out. Two shows the second row and
				// divider; any other number shows the single-comment footer instead.
				if (alignSum == 2) {
					detailsActivity.comment2Rl.setVisibility(View.VISIBLE);
					detailsActivity.comment1Divider.setVisibility(View.VISIBLE);
					detailsActivity.comment1OtherDivider.setVisibility(View.GONE);
				} else {
					detailsActivity.comment1Divider.setVisibility(View.GONE);
					detailsActivity.comment1OtherDivider.setVisibility(View.VISIBLE);
				}
				detailsActivity.goToCommentsTv.setVisibility(View.VISIBLE);
			} else {
				// If the list is empty but count is above zero, the views are left unchanged.
				if (count <= 0) {
					detailsActivity.commentLoadingLayout.setVisibility(View.GONE);
					detailsActivity.commentLoadingTv
							.setText(R.string.no_comments);

				}
			}
			// A success leaves the loading text unclickable so a tap does not reload; only the
			// failure case turns clicking back on.
			detailsActivity.commentLoadingTv.setClickable(false);
			break;
		case 1:
			detailsActivity.commentLoadingLayout.setVisibility(View.GONE);
			detailsActivity.commentLoadingTv
					.setText(R.string.sorry_please_try_again_later);
			detailsActivity.commentLoadingTv.setClickable(true);
			String resultDesc = (String) resp.get("resultDec");
			Toast.makeText(detailsActivity, resultDesc, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
