/*
 * Vertical index bar of '#' and A to Z. A touch maps its y position onto one of the 27 equal
 * slots. When the slot changes, the slot's letter is reported through the MessageCallback and the
 * bar redraws with that letter highlighted. Lifting or cancelling the touch clears the selection.
 */
package com.torbelor.seekparttimejob.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torbelor.seekparttimejob.R;

public class LetterListView extends View {

	MessageCallback listener;
	// 26个字母
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;

	/**
	 * 屏幕宽度
	 */
	private int screenWidth;

	public LetterListView(Context context) {
		super(context);

		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 手指触发事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final MessageCallback stringCallBack = listener;
		// The slot comes from the touch's share of the view height: height 540 and y 100 give
		// 100/540*27 = 5, the letter E. A y past the bottom gives 27 or more and is ignored.
		final int tempIndex = (int) ((y / getHeight()) * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 正在触摸状态
			touching = true;
			if (oldSelectedIndex != tempIndex) {
				if (stringCallBack != null && tempIndex >= 0
						&& tempIndex < letters.length) {
					stringCallBack.onMessage(letters[tempIndex]);
					selectedIndex = tempIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != tempIndex) {
				if (stringCallBack != null && tempIndex > 0
						&& tempIndex < letters.length) {
					stringCallBack.onMessage(letters[tempIndex]);
					selectedIndex = tempIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 停止触摸
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;
		}
		// Returning true without calling super consumes every event here, so onTouchEvent and any
		// touch listener are not reached through this view's dispatch.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 当手指触摸之后 显示灰色的背景
		if (touching)
			canvas.drawColor(Color.parseColor("#40000000"));
		final int viewHeight = getHeight();
		final int viewWidth = getWidth();
		// letter height
		final int singleHeight = viewHeight / letters.length;
		for (int i = 0; i < letters.length; i++) {

			// 根据手指触摸的状态 来设置 字母的颜色
			if (touching) {
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(getResources()
						.getColor(R.color.common_green_color));
			}

			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			// 根据不同分辨率设置字母大小
			if (screenWidth == 240) {
				paint.setTextSize(10);
			} else if (screenWidth == 320) {
				paint.setTextSize(20);
			} else {
				paint.setTextSize(30);
			}

			// 不是选中的时候 不需要加粗显示
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			// letter x
			final float xPos = viewWidth / 2 - paint.measureText(letters[i])
					/ 2;
			// lettter y
			final float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting clears the color, size and bold set for this letter, so a highlight does
			// not carry into the next one.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);

	}

	public void setOnTouchingLetterChangedListener(MessageCallback l) {
		listener = l;
	}
}
