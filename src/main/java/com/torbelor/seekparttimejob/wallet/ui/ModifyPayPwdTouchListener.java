/*
 * Touch listener that returns true for every event, so it consumes all touches on the view it is
 * attached to. It never reads the stored activity.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.MotionEvent;
import android.view.View;

class ModifyPayPwdTouchListener implements View.OnTouchListener {

	final ModifyPayPwdAC activity;
	
	ModifyPayPwdTouchListener(ModifyPayPwdAC activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
