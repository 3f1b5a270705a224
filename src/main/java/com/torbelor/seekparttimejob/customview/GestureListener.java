/*
 * Gesture callbacks for TouchImageView. A double tap toggles between min and max zoom with an
 * animated ZoomAnimation, a fling cancels any running fling and starts a new FlingAnimation, and
 * long presses and confirmed single taps become the view's long click and click. An optional user
 * double-tap listener is asked first, and its result is returned unless a zoom starts.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 辅助处理手势检测
 * 
 *
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final TouchImageView view;
	GestureListener(TouchImageView view){
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;
		if (view.doubleTapListener != null) {
			consumed = view.doubleTapListener.onDoubleTap(e);
		}
		// 如果正在进行放大或缩小，事件返回
		if (view.state == ZoomState.NONE) {
			// 利用float目标是最小还是最大缩小比率来计算
			float targetZoom = (view.currentZoom == view.minZoom) ? view.maxZoom
					: view.minZoom;
			ZoomAnimation doubleTap = new ZoomAnimation(view, targetZoom, e.getX(), e.getY(),
					false);
			TouchImageView.postOnAnimation(view, doubleTap);
			consumed = true;
		}
		return consumed;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		boolean consumed = false;
		if (view.doubleTapListener != null) {
			consumed = view.doubleTapListener.onDoubleTapEvent(e);
		}
		return consumed;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
						   float velocityX, float velocityY) {
		if(view.flingAnimation != null){
			// Cancelling first keeps two fling runnables from translating the same matrix at once.
			view.flingAnimation.cancel();
		}
		view.flingAnimation = new FlingAnimation(view, (int) velocityX,
				(int) velocityY);
		TouchImageView.postOnAnimation(view, view.flingAnimation);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// 长按时触发长按事件
		view.performLongClick();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		boolean consumed = false;
		if (view.doubleTapListener != null) {
			// When a user double-tap listener exists, it alone handles single taps and
			// performClick is not called.
			consumed = view.doubleTapListener.onSingleTapConfirmed(e);
		} else {
			// view.performClick()执行单击监听器的任何关联的行动
			consumed = view.performClick();
		}
		return consumed;
	}
}
