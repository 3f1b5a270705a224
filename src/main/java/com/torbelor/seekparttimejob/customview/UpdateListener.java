/*
 * Single-method callback, onUpdate, that takes no arguments and returns nothing.
 */
package com.torbelor.seekparttimejob.customview;

/**
 * UpdateListener
 * 更新监听器
 * */
public interface UpdateListener {
	public void onUpdate();
}
