/*
 * Row view cache that OptionAdapter stores in each row's tag.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;
import android.widget.TextView;

	class ViewHolder {
		TextView text;
		View divider;
	}
