package com.torbelor.seekparttimejob.customview;

/**
 * ViewChangeListener
 * view改变监听器
 * */
public interface ViewChangeListener {
	/**
	 * view改变的时候回调这个方法
	 */
	public void OnViewChange(int view);
}
