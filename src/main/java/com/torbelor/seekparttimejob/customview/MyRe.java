/*
 * RelativeLayout that watches touches on their way to its children without taking them. A press
 * and release less than 5 pixels apart horizontally is passed, as the release event, to the
 * layout's own touch listener, while children still receive every event.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 自定义的relativelayout,实现touch事件对子控件及自身同时起作用
 */
public class MyRe extends RelativeLayout {

	private float downX;
	private OnTouchListener touchListener;

	public MyRe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = event.getRawX();
			break;

		case MotionEvent.ACTION_UP:

			if (touchListener != null) {

				float upX = event.getRawX();
				float distanceX = Math.abs(upX - downX);

				if (distanceX < 5) {
					touchListener.onTouch(this, event);
				}
			}

			break;
		}
		return false;

	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		super.setOnTouchListener(l);
		touchListener = l;
	}
}
