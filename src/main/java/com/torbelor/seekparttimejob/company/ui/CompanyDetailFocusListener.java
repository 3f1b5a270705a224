/*
 * Handles clicks on the header's right icon. Visitors get the registration prompt; otherwise an
 * empty favId starts a follow request and any other favId starts an unfollow request.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

class CompanyDetailFocusListener implements View.OnClickListener  {

	final CompanyDetailAC detailActivity;

	CompanyDetailFocusListener(CompanyDetailAC detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}

	@Override
	public void onClick(View v) {
		if (Tools.isVisitor(detailActivity.mPrefer)) {
			Tools.inviteToRegist(detailActivity, detailActivity
					.getString(R.string.need_to_login), detailActivity
					.getString(R.string.need_to_login_for_focus));
		} else {
			if (detailActivity.favId.equals("")) {
				// isFavorite changes here, before the server replies.
				detailActivity.isFavorite = true;
				detailActivity.addFocus();
			} else {
				detailActivity.isFavorite = false;
				detailActivity.removeFocus();
			}

		}
	}
}
