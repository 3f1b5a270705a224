/*
 * Closes the owning AdviceAC when its back control is clicked, by calling finish on the stored
 * activity.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;

/**
 * 功能：意见反馈返回监听
 */
class AdviceBackListener implements View.OnClickListener{
	final AdviceAC owner;
	
	AdviceBackListener(AdviceAC record) {
		this.owner = record;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
