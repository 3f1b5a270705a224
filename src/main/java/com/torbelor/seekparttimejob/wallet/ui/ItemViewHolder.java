/*
 * Plain holder for one card row's views, together with the CardListAdapter that owns it; this
 * class sets none of the view fields itself.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	ItemViewHolder(CardListAdapter adapter) {
		owner = adapter;
	}

	final CardListAdapter owner;
	LinearLayout deleteLayout;
	TextView defaultText;
	TextView typeView;
	LinearLayout defaultLayout;
	ImageView defaultIcon;
	TextView numberView;
}
