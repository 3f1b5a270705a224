/*
 * Toggles a tapped face-value tag in the activity's selectedFaceValues list and marks the row's
 * text view selected to match, allowing at most two face values.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class ChoosePersonalSignsFaceValueListener implements AdapterView.OnItemClickListener {

	final ChoosePersonalSignsAC activity;

	ChoosePersonalSignsFaceValueListener(ChoosePersonalSignsAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String item = activity.faceValueItems[position];
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		if (activity.selectedFaceValues != null
				&& activity.selectedFaceValues.contains(item)) {
			activity.selectedFaceValues.remove(item);
			tv.setSelected(false);
		} else {
			// A third unselected tag is refused with a toast while two are chosen; for example
			// {A,B} stays {A,B} when C is tapped until A or B is tapped off.
			if (activity.selectedFaceValues.size() >= 2) {
				Toast.makeText(activity,
						R.string.toast_select_up_to_2_face_value,
						Toast.LENGTH_SHORT).show();
			} else {
				activity.selectedFaceValues.add(item);
				tv.setSelected(true);
			}
		}
	}

}
