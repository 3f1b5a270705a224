/*
 * Runs when the user confirms the clear dialog shown by SearchV2AC: it dismisses the dialog,
 * deletes the current user's stored search records and empties the record rows.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.search.model.RecentlySearchRecord;
import com.torbelor.seekparttimejob.tool.Tools;

class ClearConfirmListener implements View.OnClickListener {
	final SearchV2AC activity;
	private final ConfirmDialog dialog;

	ClearConfirmListener(SearchV2AC searchV2ac, ConfirmDialog dialog) {
		this.activity = searchV2ac;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Reset to -1 so the next refreshRecentRecords call opens a fresh row for its first
		// record.
		activity.rowRemainWidth = -1;
		activity.db.deleteByWhere(RecentlySearchRecord.class, "userOpenId = '" + Tools.getCurrentUserOpenId(activity.mPrefer) + "'");
		activity.recentRecordContent.removeAllViews();
		activity.recentRecordContainer.setVisibility(View.GONE);
	}
}
