package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class SkillsNextClickListener implements View.OnClickListener {

	final ChooseSkillsAC activity;
	
	SkillsNextClickListener(ChooseSkillsAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChooseInterestWorksAC.class);
		// At least one skill is required before moving on.
		if (activity.selectedSkills == null || activity.selectedSkills.size() == 0) {
			Toast.makeText(activity, R.string.toast_select_at_least_1_skill, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Adds the skills to the "userInfo" bundle passed in, so the next screen gets the earlier
		// data plus "selectedSkillList".
		Bundle bundle = activity.getIntent().getBundleExtra("userInfo");
		bundle.putStringArrayList("selectedSkillList", activity.selectedSkills);
		intent.putExtra("userInfo", bundle);
		activity.startActivity(intent);
	}

}
