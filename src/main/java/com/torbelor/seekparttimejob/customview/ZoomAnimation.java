/*
 * Animates a TouchImageView from its current zoom to a target zoom over 500 ms. Each run takes the
 * eased fraction, scales the matrix by the ratio that reaches the interpolated zoom, and
 * translates so that the focus point moves from its touched position toward the view centre. It
 * then fixes the bounds and reposts itself until the fraction reaches 1, and at that point sets
 * the state to NONE. The view stays in ANIMATE_ZOOM the whole time.
 */
package com.torbelor.seekparttimejob.customview;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 内部辅助类
 * 作用：实现缩放动画
 * 
 *
 */
class ZoomAnimation implements Runnable {
	final TouchImageView view;
	private AccelerateDecelerateInterpolator interpolator;//动画加快变慢器
	private long startTime;
	private float startZoom;
	private float endZoom;
	private boolean stretch;
	private float focusX;
	private float focusY;
	private PointF startPoint;
	private PointF endPoint;
	
	ZoomAnimation(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretch){
		this.view = view;
		interpolator = new AccelerateDecelerateInterpolator();
		view.setState(ZoomState.ANIMATE_ZOOM);
		startTime = System.currentTimeMillis();
		startZoom = view.currentZoom;
		endZoom = targetZoom;
		this.stretch = stretch;
		
		//计算聚焦点坐标
		PointF endPoint = TouchImageView.transformTouchPoint(view, focusX, focusY, false);
		this.focusX = endPoint.x;
		this.focusY = endPoint.y;
		startPoint = view.bitmapToTouch(this.focusX, this.focusY);
		this.endPoint = new PointF(view.viewWidth / 2, view.viewHeight / 2);
	}
	
	/**
	 * 获取动画已进行的比例（动画时长500毫秒）
	 * @return
	 */
	private float getElapsedFraction(){
		// Clamped to 1 so that a late frame lands exactly on the target; for example, 250 ms
		// elapsed gives 0.5, which the accelerate-decelerate curve maps to 0.5.
		float t = Math.min(1f, (float)(System.currentTimeMillis() - startTime) / 500f);
		return interpolator.getInterpolation(t);
	}
	
	private void applyTranslation(float t){
		float tx = (startPoint.x + (endPoint.x - startPoint.x) * t);
		float ty = (startPoint.y + (endPoint.y - startPoint.y) * t);
		// Translates by the gap between where the focus point is now and where it should be at t,
		// so at t = 1 it sits at the view centre.
		PointF cur = view.bitmapToTouch(this.focusX, this.focusY);
		view.matrix.postTranslate(tx - cur.x, ty - cur.y);
	}
	
	private double computeZoom(float t){
		float finalZoom = startZoom + (endZoom - startZoom) * t;
		// Returns a relative factor because zoomTo multiplies: start 1, end 3 and t 0.5 give 2,
		// and at a current zoom of 1.5 the factor is 2 / 1.5 ≈ 1.33.
		return (double) finalZoom / view.currentZoom;
	}
	
	@Override
	public void run() {
		float t = getElapsedFraction();
		//计算缩放系数
		double zoom = computeZoom(t);
		/**是否伸缩**/
		TouchImageView.zoomTo(view, zoom, focusX, focusY, stretch);
		applyTranslation(t);
		//调整缩放特效的边界四个方向
		view.fixScaleTrans();
		view.setImageMatrix(view.matrix);
		if(view.matrixChangeListener!=null){
			view.matrixChangeListener.onMatrixChanged();
		}
		if (t < 1f){
			TouchImageView.postOnAnimation(view, this);
		}
		else{
			view.setState(ZoomState.NONE);
		}
	}
}
