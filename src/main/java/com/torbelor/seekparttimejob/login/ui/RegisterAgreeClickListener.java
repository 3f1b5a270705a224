package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class RegisterAgreeClickListener implements View.OnClickListener {

	final RegisterAC activity;
	
	RegisterAgreeClickListener(RegisterAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The checkbox state is the view's selected flag, toggled on each tap.
		activity.agreementCheck.setSelected(!activity.agreementCheck.isSelected());
	}

}
