/*
 * Toggles a tapped ability tag in the activity's selectedAbilities list and sets the row's text
 * view selected state to match, allowing at most two abilities.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class ChoosePersonalSignsAbilityListener implements AdapterView.OnItemClickListener {

	final ChoosePersonalSignsAC activity;

	ChoosePersonalSignsAbilityListener(ChoosePersonalSignsAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String item = activity.abilityItems[position];
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		if (activity.selectedAbilities != null
				&& activity.selectedAbilities.contains(item)) {
			activity.selectedAbilities.remove(item);
			tv.setSelected(false);
		} else {
			// With two abilities already chosen, tapping an unselected third only shows a toast,
			// so a tag must be removed first; for example {A,B} stays {A,B} when C is tapped.
			if (activity.selectedAbilities.size() >= 2) {
				Toast.makeText(activity,
						R.string.toast_select_up_to_2_ability,
						Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedAbilities.add(item);
				tv.setSelected(true);
			}
		}
	}

}
