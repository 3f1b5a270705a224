/*
 * Click listener that finishes the SetAC activity it was constructed with.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;

class SetFinishListener implements View.OnClickListener {

	final SetAC setAc;

	SetFinishListener(SetAC setAc) {
		this.setAc = setAc;
	}

	@Override
	public void onClick(View v) {
		setAc.finish();
	}

}
