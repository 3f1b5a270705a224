/*
 * Click listener for the shared filter panel list: it takes the clicked OptionModel from whichever
 * OptionAdapter is attached and hands it, with its position, to applyOption.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.main.model.OptionModel;

/**
 * 筛选条目
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final PartTimeJobFragment fragment;

	OptionItemClickListener(PartTimeJobFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OptionModel option = (OptionModel) parent.getItemAtPosition(position);
		fragment.applyOption(option, position);
	}

}
