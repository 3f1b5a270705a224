package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.view.View;

class RegisterAgreementClickListener implements View.OnClickListener {

	final RegisterAC activity;
	
	RegisterAgreementClickListener(RegisterAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SimpleWebViewBeforeLoginAC.class);
		// "from" 1 opens the agreement, and no "url" extra is passed, unlike the startup ad.
		intent.putExtra("from", 1);
		activity.startActivity(intent);
	}

}
