/*
 * Callback through which a verification code read from an SMS is delivered.
 */
package com.torbelor.seekparttimejob.login.receiver;

/**
 * 接收到短信验证码时回调
 */
public interface SmsCodeListener {

    void onSmsCodeReceived(String code);
}
