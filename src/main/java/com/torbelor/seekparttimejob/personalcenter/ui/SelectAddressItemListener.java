/*
 * Toggles a tapped address option in the activity's selectedOptions list and shows or hides the
 * row's check image to match, with no limit on how many are chosen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.OptionModel;

class SelectAddressItemListener implements AdapterView.OnItemClickListener {

	final SimpleSelectAddressAC activity;

	SelectAddressItemListener(SimpleSelectAddressAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes allOptions, so that list must be in the same order as the rows
		// shown.
		OptionModel optionModel = activity.allOptions.get(position);
		ImageView iv = (ImageView) view.findViewById(R.id.ap_ssi_iv);
		if (activity.selectedOptions != null
				&& activity.selectedOptions.contains(optionModel)) {
			activity.selectedOptions.remove(optionModel);
			iv.setVisibility(View.INVISIBLE);
		} else {
			activity.selectedOptions.add(optionModel);
			iv.setVisibility(View.VISIBLE);
		}
	}

}
