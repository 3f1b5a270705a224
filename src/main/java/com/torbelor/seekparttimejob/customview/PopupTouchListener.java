/*
 * Touch listener on the ActionSheetPopup content that dismisses the popup when a touch lifts above
 * the function buttons' top divider. It returns true, so it consumes every touch.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.MotionEvent;
import android.view.View;

import com.torbelor.seekparttimejob.R;

/**
 * 点击popup以外区域时销毁popup
 * 
 *
 */
class PopupTouchListener implements View.OnTouchListener {
	final ActionSheetPopup popup;
	PopupTouchListener(ActionSheetPopup popup){
		this.popup = popup;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View top = popup.contentView
				.findViewById(R.id.cpw_btn_func_top_divider);
		// 获得分隔线Top的y坐标
		int y = top.getTop();
		// 获得触摸点的y坐标
		int tempY = (int) event.getY();
		// 点击位置在分隔线上方，销毁对话框
		if (event.getAction() == MotionEvent.ACTION_UP && tempY < y) {
			// Example: with the divider top at 600, a lift at y 120 dismisses the popup, while a
			// lift at 700 on the buttons does not.
			popup.dismiss();
		}
		return true;
	}
}
