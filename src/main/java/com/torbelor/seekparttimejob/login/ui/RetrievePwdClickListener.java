/*
 * Forwards every click on the views it is attached to to RetrievePwdAC.confirmExit, whichever view
 * fired.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class RetrievePwdClickListener implements View.OnClickListener {

	final RetrievePwdAC activity;

	RetrievePwdClickListener(RetrievePwdAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmExit();
	}

}
