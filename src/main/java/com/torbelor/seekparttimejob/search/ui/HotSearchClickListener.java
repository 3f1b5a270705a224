/*
 * Starts a search for the tapped hot-search term without saving it as a recent record. The bounds
 * check ignores taps when the list is missing or shorter than the position.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.view.View;
import android.widget.AdapterView;

class HotSearchClickListener implements AdapterView.OnItemClickListener {
	final SearchV2AC activity;

	HotSearchClickListener(SearchV2AC searchV2ac) {
		this.activity = searchV2ac;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.hotSearchList != null && position < activity.hotSearchList.size()) {
			activity.startSearch(activity.hotSearchList.get(position), false);
		}

	}
}
