/*
 * Toggles a tapped skill in the activity's selectedList and sets the row's text view selected
 * state to match, allowing at most five selected skills.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class ChooseSkillsItemListener implements AdapterView.OnItemClickListener {

	final ChooseSkillsOrInterestWorksAC activity;

	ChooseSkillsItemListener(ChooseSkillsOrInterestWorksAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String item = activity.items[position];
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		if (activity.selectedList != null
				&& activity.selectedList.contains(item)) {
			activity.selectedList.remove(item);
			tv.setSelected(false);
		} else {
			// With five skills already chosen, tapping an unselected sixth only shows a toast and
			// changes nothing, so one must be tapped off first.
			if (activity.selectedList.size() >= 5) {
				Toast.makeText(activity, R.string.toast_select_up_to_5_skills,
						Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedList.add(item);
				tv.setSelected(true);
			}
		}
	}

}
