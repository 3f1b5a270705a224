/*
 * Toggles a tapped free-time option in or out of the activity's selectedOptions list and shows or
 * hides that row's check image to match, so the list and the visible marks change together.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.OptionModel;

class ChooseFreetimeItemListener implements AdapterView.OnItemClickListener {

	final ChooseFreetimeAc activity;

	ChooseFreetimeItemListener(ChooseFreetimeAc activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position indexes timeOptions, so that list must be in the same order as the rows
		// shown.
		OptionModel option = activity.timeOptions.get(position);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		
		if (activity.selectedOptions != null && activity.selectedOptions.contains(option)) {
			activity.selectedOptions.remove(option);
			iv.setVisibility(View.INVISIBLE);
		} else {
			activity.selectedOptions.add(option);
			iv.setVisibility(View.VISIBLE);
		}
	}
}
