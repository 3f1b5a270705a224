/*
 * Header back click on the list of posted jobs; it just finishes CompanyReleasedAC without setting
 * a result.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.view.View;

class CompanyReleasedBackListener implements View.OnClickListener {
	final CompanyReleasedAC releasedActivity;
	
	CompanyReleasedBackListener(CompanyReleasedAC releasedActivity) {
		super();
		this.releasedActivity = releasedActivity;
	}

	@Override
	public void onClick(View arg0) {
		releasedActivity.finish();
	}

}
