/*
 * On confirm, calls saveSigns(true) when any of the ability, speciality or face-value lists holds
 * at least one tag, and saveSigns(false) when all three are null or empty.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

class ChoosePersonalSignsConfirmListener implements View.OnClickListener {

	final ChoosePersonalSignsAC activity;

	ChoosePersonalSignsConfirmListener(ChoosePersonalSignsAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if ((activity.selectedAbilities != null && activity.selectedAbilities
				.size() > 0)
				|| (activity.selectedSpecialities != null && activity.selectedSpecialities
						.size() > 0)
				|| (activity.selectedFaceValues != null && activity.selectedFaceValues
						.size() > 0)) {
			activity.saveSigns(true);
		} else {
			activity.saveSigns(false);
		}
	}

}
