/*
 * Reads incoming SMS broadcasts, keeps only messages from one fixed sender number, cuts the
 * verification code out of the body and hands it to the listener set through setCodeListener.
 * Nothing is extracted while no listener is set. Any exception is printed rather than thrown, so a
 * malformed broadcast or body is dropped without a callback.
 */
package com.torbelor.seekparttimejob.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.tool.LogUtils;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * Null until setCodeListener is called; onReceive checks it before extracting a code.
     */
    private SmsCodeListener codeListener;

    public void setCodeListener(SmsCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Each element is one PDU byte array, and each is parsed and checked on its
                    // own; if the pdus extra is absent the loop throws and the outer catch
                    // swallows it.
                    Object[] pduObjs = (Object[]) bundle.get("pdus");
                    for (Object pduObj : pduObjs) {
                        byte[] byteArray = (byte[]) pduObj;
                        SmsMessage smsMessage = SmsMessage.createFromPdu(byteArray);
                        String messageBody = smsMessage.getMessageBody();
                        String originatingAddress = smsMessage.getOriginatingAddress();
                        if ("10650000000".equals(originatingAddress)) {
                            LogUtils.i("YXD4", "接收到登陆验证码短信");
                            if(codeListener != null && !TextUtils.isEmpty(messageBody)) {
                                String code = "";
                                // Example: a body containing "为123456，" yields 123456. A missing
                                // "为" gives indexOf -1, so the cut starts at 0; a missing "，"
                                // makes substring throw, leaving code empty.
                                try {
                                    // 截取"为"与"，"之间的验证码
                                    code = messageBody.substring(messageBody.indexOf("为") + 1, messageBody.indexOf("，"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Rejects an empty or non-numeric cut, so text between the markers
                                // that is not purely digits triggers no callback.
                                if(!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code)) {
                                    LogUtils.v("YXD4", "短信验证码已获取");
                                    codeListener.onSmsCodeReceived(code);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
