/*
 * Toggles a tapped item in the activity's selectedItems list and marks the row's text view as
 * selected or not. The list is capped at five entries, and a toast shows once it is full.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class SkillItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseSkillsOrInterestWorksWithoutSubmitAC activity;

	SkillItemClickListener(
			ChooseSkillsOrInterestWorksWithoutSubmitAC chooseSkillsActivity) {
		this.activity = chooseSkillsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the items array directly, so the adapter must show items in the
		// same order as that array.
		String item = activity.items[position];
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		// If the tapped item is already in the list it is removed, so a second tap undoes the
		// first.
		if (activity.selectedItems != null
				&& activity.selectedItems.contains(item)) {
			activity.selectedItems.remove(item);
			tv.setSelected(false);
		} else {
			// At five items, any further addition is refused and a toast is shown; removing an
			// item frees a slot.
			if (activity.selectedItems.size() < 5) {
				activity.selectedItems.add(item);
				tv.setSelected(true);
			} else {
				Toast.makeText(activity, R.string.toast_select_up_to_5_skills,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
