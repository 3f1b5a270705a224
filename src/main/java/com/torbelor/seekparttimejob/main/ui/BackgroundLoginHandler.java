package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.HashMap;

/**
 * Handles the silent login made from the main page; only success changes state.
 */
class BackgroundLoginHandler extends BaseHandler {
    final MainV2AC host;

    BackgroundLoginHandler(MainV2AC host) {
        this.host = host;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        switch (msg.what) {
            case 0:
                LogUtils.v("YXD", "首页后台登录成功");
                // The returned UserInfo is handed to updateLoginInfo. Failure is only logged.
                UserInfo userInfo = (UserInfo) map.get("userInfo");
                host.updateLoginInfo(userInfo);
                break;
            case 1:
                LogUtils.v("YXD", "首页后台登录失败");
                break;
            default:
                break;
        }
    }

}
