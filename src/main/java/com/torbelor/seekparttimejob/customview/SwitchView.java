/*
 * Draws a rounded track with a white round knob and toggles the state on each touch release; the
 * knob cannot be dragged.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件. State 0 = off, 1 = on. A tap flips the state and tells the listener:
 * onMatrixChanged() when switched on, onReset() when switched off.
 */
public class SwitchView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int state;
	private MatrixChangeListener listener;

	public SwitchView(Context context) {
		super(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setState(int state) {
		this.state = state;
		invalidate();
	}

	public void setOnSwitchStateChangeListener(MatrixChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Any release toggles the state, even at the end of a long press or a drag; the new
			// state then picks which callback runs.
			setState(state == 1 ? 0 : 1);
			if (listener != null) {
				if (state == 1) {
					listener.onMatrixChanged();
				} else {
					listener.onReset();
				}
			}
		}
		// Returning true makes the view receive the ACTION_UP that follows the down.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 50×30 dp within what the parent allows; at a density of 2 that is 100×60 px.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(state == 1 ? 0xFF4CD964 : 0xFFDDDDDD);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob sits at the right end when the switch is on and at the left when it is off, 2
		// px smaller than the track's half-height.
		canvas.drawCircle(state == 1 ? w - r : r, r, r - 2, paint);
	}
}
