/*
 * Joins the selected skills into one comma-separated string and passes it to saveSelection, or
 * passes an empty string when the list is null or empty.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class ChooseSkillsConfirmListener implements View.OnClickListener {

	final ChooseSkillsOrInterestWorksAC activity;

	ChooseSkillsConfirmListener(ChooseSkillsOrInterestWorksAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.selectedList != null && activity.selectedList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < activity.selectedList.size(); i++) {
				sb.append(activity.selectedList.get(i));
				// Commas go only between items, so ["a","b","c"] becomes "a,b,c" with no trailing
				// comma.
				if (i < activity.selectedList.size() - 1) {
					sb.append(",");
				}
			}
			activity.saveSelection(sb.toString());
		} else {
			activity.saveSelection("");
		}
	}

}
