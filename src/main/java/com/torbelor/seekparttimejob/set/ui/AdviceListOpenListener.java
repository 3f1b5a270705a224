/*
 * Opens MyAdviceListAC on click, with an explicit Intent that uses the owning AdviceAC as both
 * context and starter.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.content.Intent;
import android.view.View;

/**
 * 功能：意见反馈列表监听
 */
class AdviceListOpenListener implements View.OnClickListener{
	final AdviceAC owner;
	
	AdviceListOpenListener(AdviceAC record) {
		this.owner = record;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, MyAdviceListAC.class);
		owner.startActivity(intent);
	}

}
