/*
 * Click listener that calls finish on the MyCollectCompanyAC passed to its constructor, so tapping
 * the bound view closes that activity.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class CompanyCollectCloseListener implements android.view.View.OnClickListener {
	final MyCollectCompanyAC activity;

	CompanyCollectCloseListener(MyCollectCompanyAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
