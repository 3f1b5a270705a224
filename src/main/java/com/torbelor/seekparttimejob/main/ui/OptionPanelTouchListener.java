/*
 * Listens on the filter panel's background, closes the panel on any touch event, and returns true
 * so the event goes no further.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸筛选面板背景时关闭面板
 */
class OptionPanelTouchListener implements View.OnTouchListener {
	final PartTimeJobFragment fragment;

	OptionPanelTouchListener(PartTimeJobFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.closeOptionPanel();
		return true;
	}

}
