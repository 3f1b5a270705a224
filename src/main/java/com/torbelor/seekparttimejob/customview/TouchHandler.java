/*
 * Touch listener for TouchImageView. Every event first goes to the gesture and scale detectors.
 * Then, while the view is idle, dragging or flinging, a down starts a drag and cancels any fling,
 * a move translates the matrix by the clamped finger delta, and an up returns to NONE. The matrix
 * is always applied, the user touch listener and the matrix listener are called afterwards, and
 * the event is always consumed.
 */
package com.torbelor.seekparttimejob.customview;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 处理TouchImageView的触屏事件
 * 
 *
 */
class TouchHandler implements View.OnTouchListener {
	final TouchImageView view;
	// Remember last point recorded during touch events
	private PointF lastPoint;
	
	TouchHandler(TouchImageView view){
		this.view = view;
		lastPoint = new PointF();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// 将事件传递给手势检测器和缩放检测器
		view.gestureDetector.onTouchEvent(e);
		view.scaleDetector.onTouchEvent(e);
		PointF curr = new PointF(e.getX(), e.getY());
		// Other states, such as ANIMATE_ZOOM, skip this block, so a drag cannot fight a running
		// zoom.
		if (view.state == ZoomState.NONE || view.state == ZoomState.DRAG
				|| view.state == ZoomState.FLING) {
			switch (e.getAction()) {
			//按下
			case MotionEvent.ACTION_DOWN:
				// 设置上一个触摸轨迹点
				lastPoint.set(curr);
				if (view.flingAnimation != null) {
					view.flingAnimation.cancel();
				}
				// 切换到拖拽状态
				view.setState(ZoomState.DRAG);
				break;
			//松开
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				view.setState(ZoomState.NONE);
				break;
			//滑动
			case MotionEvent.ACTION_MOVE:
				//处于拖拽状态时
				if (view.state == ZoomState.DRAG) {
					// 更新触摸点
					float deltaX = curr.x - lastPoint.x;
					float deltaY = curr.y - lastPoint.y;
					//确定x,y的移动距离是否可以移动
					float fixTransX = view.clampDelta(deltaX,view.viewWidth,view.getImageWidth());
					float fixTransY = view.clampDelta(deltaY,view.viewHeight, view.getImageHeight());
					view.matrix.postTranslate(fixTransX, fixTransY);
					view.fixTrans();
					//记录最后位置的移动
					lastPoint.set(curr.x, curr.y);
				}
				break;
			}
		}
		view.setImageMatrix(view.matrix);

		// 用户触摸监听器进行回调
		if (view.userOnTouchListener != null) {
			view.userOnTouchListener.onTouch(v, e);
		}
		// 通知矩阵变化
		if (view.matrixChangeListener != null) {
			view.matrixChangeListener.onMatrixChanged();
		}
		return true;
	}
}
