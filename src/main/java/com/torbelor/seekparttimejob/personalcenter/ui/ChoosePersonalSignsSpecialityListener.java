/*
 * Toggles a tapped speciality tag in the activity's selectedSpecialities list and marks the row's
 * text view selected to match, allowing at most two specialities.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class ChoosePersonalSignsSpecialityListener implements AdapterView.OnItemClickListener {

	final ChoosePersonalSignsAC activity;

	ChoosePersonalSignsSpecialityListener(ChoosePersonalSignsAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String item = activity.specialityItems[position];
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		if (activity.selectedSpecialities != null
				&& activity.selectedSpecialities.contains(item)) {
			activity.selectedSpecialities.remove(item);
			tv.setSelected(false);
		} else {
			// A third unselected tag is refused with a toast while two are chosen; for example
			// {A,B} stays {A,B} when C is tapped until one is tapped off.
			if (activity.selectedSpecialities.size() >= 2) {
				Toast.makeText(activity,
						R.string.toast_select_up_to_2_speciality,
						Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedSpecialities.add(item);
				tv.setSelected(true);
			}
		}
	}

}
