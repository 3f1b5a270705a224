/*
 * Holds the views of one comment row so MyCommentAdapter can rebind a recycled row without looking
 * them up again; star1Iv through star5Iv are the rating stars in order.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyCommentViewHolder {
	final MyCommentAdapter adapter;
	
	TextView sponsorNameTv;
	TextView sponsorTimeTv;
	TextView messageTv;
	ImageView star1Iv;
	ImageView star2Iv;
	ImageView star3Iv;
	ImageView star4Iv;
	ImageView star5Iv;
	LinearLayout replyLayout;
	TextView replyNameTv;
	TextView replyTimeTv;
	TextView replyMsgTv;
	
	MyCommentViewHolder(MyCommentAdapter adapter){
		this.adapter = adapter;
	}
}
