/*
 * Closes the card picker on any row tap, first returning the tapped position under the extra
 * "selectPosition" with result code 149, but only when it differs from the activity's
 * selectedPosition.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 *  选择银行卡Item
 */
class CardItemClickListener implements OnItemClickListener {
	final SelectCardAC activity;
	CardItemClickListener(SelectCardAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//选择发生变化时，返回新选择的位置
		if (position != activity.selectedPosition) {
			Intent data = new Intent();
			data.putExtra("selectPosition", position);
			activity.setResult(149, data);
		}
		// Tapping the row that is already selected finishes without setting a result here.
		activity.finish();
	}
}
