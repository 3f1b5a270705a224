/*
 * Passes the tapped filter option and its position to SearchJobAC.applyOption. The option is read
 * with getItemAtPosition, so the adapter must hold OptionModel items or the cast fails.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.main.model.OptionModel;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final SearchJobAC activity;

	OptionItemClickListener(SearchJobAC searchJobAC) {
		this.activity = searchJobAC;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OptionModel optionModel = (OptionModel) parent.getItemAtPosition(position);
		activity.applyOption(optionModel, position);

	}
}
