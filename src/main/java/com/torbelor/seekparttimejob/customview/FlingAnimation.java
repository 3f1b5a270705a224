/*
 * Runnable that drives a fling of the image in a TouchImageView. The constructor sets the FLING
 * state and starts a scroller from the matrix's current translation, and each run applies the
 * movement since the last frame to the matrix and reposts itself until the scroller finishes.
 * cancel stops it and returns the view to NONE.
 */
package com.torbelor.seekparttimejob.customview;

import android.graphics.Matrix;

/**
 * 内部辅助类
 * 作用：实现惯性滑动
 * 
 *
 */
class FlingAnimation implements Runnable {
	final TouchImageView view;
	FlingCompat flinger;
	int lastX;
	int lastY;
	
	/**
	 * 构造方法
	 * @param view
	 * @param velocityX 速度
	 * @param velocityY
	 */
	FlingAnimation(TouchImageView view, int velocityX, int velocityY){
		this.view = view;
		view.setState(ZoomState.FLING);
		flinger = new FlingCompat(view, view.context);
		view.matrix.getValues(view.matrixValues);
		
		/**获得图片的左边和上边**/
		int startX = (int)view.matrixValues[Matrix.MTRANS_X];
		int startY = (int)view.matrixValues[Matrix.MTRANS_Y];
		int minX, maxX, minY, maxY;

		// Example: a view 1080 wide and an image 1500 wide give minX -420 and maxX 0, so the image
		// always covers the view; a narrower image is held at its start X.
		if (view.getImageWidth() > view.viewWidth) {
			minX = view.viewWidth - (int)view.getImageWidth();
			maxX = 0;
		}
		else{
			maxX = minX = startX;
		}
		
		if (view.getImageHeight() > view.viewHeight) {
			minY = view.viewHeight - (int)view.getImageHeight();
			maxY = 0;
		}
		else{
			maxY = minY = startY;
		}
		
		flinger.fling(startX, startY, velocityX, velocityY, minX, 
							maxX, minY, maxY);
		lastX = startX;
		lastY = startY;
	}
	
	public void cancel(){
		if (flinger != null){
			view.setState(ZoomState.NONE);
			flinger.forceFinished(true);
		}
	}
	
	@Override
	public void run() {
		if(view.matrixChangeListener!=null){
			view.matrixChangeListener.onMatrixChanged();
		}
		if (flinger.isFinished()) {
			flinger = null;
			return;
		}
		if (flinger.computeScrollOffset()) {
			int newX = flinger.getCurrX();
			int newY = flinger.getCurrY();
			int transX = newX - lastX;
			int transY = newY - lastY;
			lastX = newX;
			lastY = newY;
			view.matrix.postTranslate(transX, transY);
			view.fixTrans();
			view.setImageMatrix(view.matrix);
			TouchImageView.postOnAnimation(view, this);
		}
	}
	
}
