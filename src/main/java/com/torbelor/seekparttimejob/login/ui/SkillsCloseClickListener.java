package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class SkillsCloseClickListener implements View.OnClickListener {

	final ChooseSkillsAC activity;
	
	SkillsCloseClickListener(ChooseSkillsAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Closes this screen without passing on the selected skills.
		activity.finish();
	}

}
