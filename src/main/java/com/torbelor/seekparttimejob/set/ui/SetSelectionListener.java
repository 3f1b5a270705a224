/*
 * Turns the custom view's two events into free-status saves: any matrix change saves "0", and a
 * reset saves "1".
 */
package com.torbelor.seekparttimejob.set.ui;

import com.torbelor.seekparttimejob.customview.MatrixChangeListener;

class SetSelectionListener implements MatrixChangeListener {

	final SetAC setAc;

	SetSelectionListener(SetAC setAc) {
		this.setAc = setAc;
	}

	@Override
	public void onMatrixChanged() {
		setAc.saveFreeStatus("0");
	}

	@Override
	public void onReset() {
		setAc.saveFreeStatus("1");
	}

}
