/*
 * Callback for changes to a TouchImageView's image matrix; TouchHandler, FlingAnimation and
 * ZoomAnimation call onMatrixChanged.
 */
package com.torbelor.seekparttimejob.customview;

/**
 * MatrixChangeListener
 * matrix改变监听器
 * */
public interface MatrixChangeListener {
	public void onMatrixChanged();
	public void onReset();
}
