/*
 * Closes the skills screen on click by calling finish, with no save and no setResult call.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class ChooseSkillsFinishListener implements View.OnClickListener {

	final ChooseSkillsOrInterestWorksAC activity;

	ChooseSkillsFinishListener(ChooseSkillsOrInterestWorksAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
