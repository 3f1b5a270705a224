package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.view.View;

class LeadSkipClickListener implements View.OnClickListener {

	final LeadAC activity;
	
	LeadSkipClickListener(LeadAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Skips the remaining lead pages; the first-run flag is written later by
		// GuideAnimationListener.
		activity.startActivity(new Intent(activity, GuideAC.class));
		activity.finish();
	}

}
