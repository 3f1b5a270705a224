package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.contacts.WeChatMainFragment;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

/**
 * Handles the automatic chat login result: 999 is success, 998 is failure.
 */
class AutoLoginHandler extends BaseHandler {
    final MainV2AC host;

    AutoLoginHandler(MainV2AC host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                host.loggingIn = true;
                LogUtils.i("wk", "自动登录嗡嗡成功");
                LoadingDialogManager.getInstance().dismissDialog();
                // The chat fragment is created once and kept on the host for later logins.
                if (host.chatFragment == null)
                    host.chatFragment = new WeChatMainFragment();
                // chatLoginPending ensures slot 3 is filled only once. Unlike the manual login
                // handler, the tab is not switched.
                if (!host.chatLoginPending) {
                    host.fragments[3] = host.chatFragment;
                    host.chatLoginPending = true;
                }
                break;
            case 998:
                LoadingDialogManager.getInstance().dismissDialog();
                Toast.makeText(host, "登录嗡嗡失败，请再次尝试", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
