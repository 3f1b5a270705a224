/*
 * Plain holder for a zoom level, a focus point and a scale type, tied to a TouchImageView; the
 * fields are public and mutable, and nothing is computed here.
 */
package com.torbelor.seekparttimejob.customview;

import android.widget.ImageView;

/**
 * 内部辅助类
 * 用于存储缩放操作中的参数
 *
 *
 */
class ZoomVariables {
	public float zoom;			//缩放比率
	public float focusX;		//聚焦的横坐标
	public float focusY;		//聚焦的纵坐标
	public ImageView.ScaleType scaleType;	//缩放模式
	final TouchImageView view;
	
	public ZoomVariables(TouchImageView view, float  zoom, float focusX, float focusY, ImageView.ScaleType scaleType){
		this.view = view;
		this.zoom = zoom;
		this.focusX = focusX;
		this.focusY = focusY;
		this.scaleType = scaleType;
	}
}
