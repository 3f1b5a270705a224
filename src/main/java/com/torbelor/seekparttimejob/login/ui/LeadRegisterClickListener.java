package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.view.View;

import com.torbelor.seekparttimejob.tool.Tools;

class LeadRegisterClickListener implements View.OnClickListener {

	final LeadAC activity;
	
	LeadRegisterClickListener(LeadAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Writes the same first-run keys as GuideAnimationListener before opening RegisterAC.
		activity.mPrefer
				.edit()
				.putBoolean(
						"is_the_first_enter_the_app",
						false)
				.putInt("last_save_version_code",
						Tools.getVersionCode(activity)).commit();
		Intent intent = new Intent(activity, RegisterAC.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
