package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class WriteCloseClickListener implements View.OnClickListener {

	final WriteBaseDatasAC activity;
	
	WriteCloseClickListener(WriteBaseDatasAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closes the form without asking for confirmation.
		activity.finish();
	}

}
