/*
 * Caches the five text views of one advice row so that getView can refill them without searching
 * the view tree again.
 */
package com.torbelor.seekparttimejob.set.adapter;

import android.widget.TextView;

class AdviceViewHolder {
	TextView myTimeView;
	TextView myContentView;
	TextView beeNameView;
	TextView beeTimeView;
	TextView beeContentView;
}
