/*
 * When the confirm view is clicked, joins the activity's selected items into one comma-separated
 * string and passes it to returnSelection.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class ChooseSkillsConfirmListener2 implements View.OnClickListener {

	final ChooseSkillsOrInterestWorksWithoutSubmitAC activity;

	ChooseSkillsConfirmListener2(
			ChooseSkillsOrInterestWorksWithoutSubmitAC chooseSkillsActivity) {
		this.activity = chooseSkillsActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedItems != null && activity.selectedItems.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < activity.selectedItems.size(); i++) {
				builder.append(activity.selectedItems.get(i));
				// The comma goes only between items, so A, B, C becomes "A,B,C" with no trailing
				// comma.
				if (i < activity.selectedItems.size() - 1) {
					builder.append(",");
				}
			}
			activity.returnSelection(builder.toString());
		} else {
			// A null or empty list still calls returnSelection, with an empty string.
			activity.returnSelection("");
		}
	}
}
