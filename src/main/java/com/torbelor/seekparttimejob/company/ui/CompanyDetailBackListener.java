package com.torbelor.seekparttimejob.company.ui;

import android.view.View;

/**
 * The header back button mirrors onBackPressed: result 144 (no longer followed) only when
 * isFavorite is false, then finish.
 */
class CompanyDetailBackListener implements View.OnClickListener {

	final CompanyDetailAC detailActivity;

	CompanyDetailBackListener(CompanyDetailAC detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}

	@Override
	public void onClick(View arg0) {
		if (!detailActivity.isFavorite) {
			detailActivity
					.setResult(144);
		}
		detailActivity.finish();
	}
}
