/*
 * Holds the three views of one picker row, so SelectCardAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.widget.ImageView;
import android.widget.TextView;

class SelectCardViewHolder {
	final SelectCardAdapter adapter;
	SelectCardViewHolder(SelectCardAdapter adapter) {
		this.adapter = adapter;
	}

	TextView typeText;
	TextView numberText;
	ImageView selectIcon;
}
