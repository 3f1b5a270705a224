package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class WriteLoginClickListener implements View.OnClickListener {

	final WriteBaseDatasAC activity;
	
	WriteLoginClickListener(WriteBaseDatasAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only delegates; the click itself checks nothing.
		activity.login();
	}

}
