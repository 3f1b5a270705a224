/*
 * Caches the message, four type-label and reply text views of one report row, so they can be
 * refilled on reuse.
 */
package com.torbelor.seekparttimejob.set.adapter;

import android.widget.TextView;

class ReportViewHolder {
	TextView myTimeView;
	TextView myContentView;
	
	TextView type1View;
	TextView type2View;
	TextView type3View;
	TextView type4View;
	
	TextView beeNameView;
	TextView beeTimeView;
	TextView beeContentView;
}
