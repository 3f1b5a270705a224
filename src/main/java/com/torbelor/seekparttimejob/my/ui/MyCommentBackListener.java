/*
 * Click listener that closes the MyCommentAC screen it was created for by calling finish.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.view.View;

class MyCommentBackListener implements View.OnClickListener {
	final MyCommentAC activity;
	
	MyCommentBackListener(MyCommentAC activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
