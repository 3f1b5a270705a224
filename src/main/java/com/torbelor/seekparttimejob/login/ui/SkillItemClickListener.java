package com.torbelor.seekparttimejob.login.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class SkillItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseSkillsAC activity;
	
	SkillItemClickListener(ChooseSkillsAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		String item = activity.skills[position];
		// Same toggle rules as interests: deselect if chosen, otherwise add unless five are
		// already selected.
		if (activity.selectedSkills != null && activity.selectedSkills.contains(item)) {
			activity.selectedSkills.remove(item);
			tv.setSelected(false);
		} else if(activity.selectedSkills.size()>=5){
			Toast.makeText(activity, R.string.toast_select_up_to_5_skills, Toast.LENGTH_SHORT).show();
		}
		else {
			activity.selectedSkills.add(item);
			tv.setSelected(true);
		}
	}

}
