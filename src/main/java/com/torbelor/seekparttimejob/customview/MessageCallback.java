/*
 * Single-method callback that receives one message string.
 */
package com.torbelor.seekparttimejob.customview;

/**
* MessageCallback
* 消息回调接口
* */
public interface MessageCallback {
	public void onMessage(String msg);
}
