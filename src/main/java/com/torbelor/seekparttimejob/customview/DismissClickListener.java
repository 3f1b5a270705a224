/*
 * Click listener that dismisses the ListActionPopup passed to its constructor; it holds no other
 * state.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.View;

/**
 * 点击时销毁popup
 * 
 *
 */
class DismissClickListener implements View.OnClickListener {
	final ListActionPopup dialog;
	DismissClickListener(ListActionPopup dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
