package com.torbelor.seekparttimejob.wallet.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one CardListAdapter row.
 */
class ItemViewHolder {
	ItemViewHolder(CardListAdapter adapter) {
		owner = adapter;
	}

	final CardListAdapter owner;
	LinearLayout leftLayout;
	TextView valueView;
	TextView titleView;
	LinearLayout rightLayout;
	ImageView iconView;
	TextView subtitleView;
}
