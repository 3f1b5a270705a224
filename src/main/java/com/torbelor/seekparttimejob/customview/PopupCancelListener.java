/*
 * Click listener that dismisses the ActionSheetPopup it was given; ActionSheetPopup attaches it to
 * its cancel button.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.View;

/**
 * 点击取消按钮时销毁popup
 * 
 *
 */
class PopupCancelListener implements View.OnClickListener {
	final ActionSheetPopup popup;
	PopupCancelListener(ActionSheetPopup popup){
		this.popup = popup;
	}
	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}
}
