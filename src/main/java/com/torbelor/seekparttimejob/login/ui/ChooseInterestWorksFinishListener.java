/*
 * Click listener that closes the interest-choice activity it was built with by calling that
 * activity's finish method.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class ChooseInterestWorksFinishListener implements View.OnClickListener {
	final ChooseInterestWorksAC activity;

	ChooseInterestWorksFinishListener(ChooseInterestWorksAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
