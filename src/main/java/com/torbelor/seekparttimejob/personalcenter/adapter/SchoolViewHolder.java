/*
 * Caches the school-name view of one recycled row, so findViewById runs once per row.
 */
package com.torbelor.seekparttimejob.personalcenter.adapter;

import android.widget.TextView;

class SchoolViewHolder {
	TextView nameView;
}
