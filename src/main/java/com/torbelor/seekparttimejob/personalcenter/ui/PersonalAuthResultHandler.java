/*
 * Shows the server's resultDec text as a toast for every auth submission result. Only what 0 marks
 * the chat as ready on the application object and then closes the auth screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * 个人能力认证提交结果的处理器
 */
class PersonalAuthResultHandler extends BaseHandler {

    private final PersonalAuthAC activity;

    PersonalAuthResultHandler(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a HashMap for every message, because it is read before the result code
        // is checked.
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        String content = (String) map.get("resultDec");
        Toast.makeText(this.activity, content, Toast.LENGTH_SHORT).show();
        if (msg.what == 0) {// 提交成功,标记用户信息需刷新并关闭界面
            this.activity.mApp.isChatReady = true;
            this.activity.finish();
        }
    }

}
