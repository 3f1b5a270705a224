/*
 * Closes the owning MyAdviceListAC when its back control is clicked, by calling finish on that
 * activity.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;

/**
 * 功能：返回监听
 */
class MyAdviceBackListener implements View.OnClickListener{
	final MyAdviceListAC owner;
	
	MyAdviceBackListener(MyAdviceListAC record) {
		this.owner = record;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
