/*
 * Caches the label and check-mark views of one recycled option row.
 */
package com.torbelor.seekparttimejob.personalcenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OptionViewHolder {
	TextView label;
	ImageView checkMark;
}
