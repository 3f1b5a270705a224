/*
 * Closes the skill or interest chooser screen by finishing the activity it holds when its view is
 * clicked; nothing is returned here.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class ChooseSkillsCloseListener implements View.OnClickListener {

	final ChooseSkillsOrInterestWorksWithoutSubmitAC activity;

	ChooseSkillsCloseListener(
			ChooseSkillsOrInterestWorksWithoutSubmitAC chooseSkillsActivity) {
		this.activity = chooseSkillsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
