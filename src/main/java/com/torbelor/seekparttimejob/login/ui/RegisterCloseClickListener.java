package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class RegisterCloseClickListener implements View.OnClickListener {

	final RegisterAC activity;
	
	RegisterCloseClickListener(RegisterAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Leaves registration without confirmation.
		activity.finish();
	}

}
