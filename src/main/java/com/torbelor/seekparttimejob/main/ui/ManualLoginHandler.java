package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.contacts.WeChatMainFragment;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

/**
 * Handles a chat login the user started: 999 is success, 998 is failure with a long toast.
 */
class ManualLoginHandler extends BaseHandler {
    final MainV2AC host;
    ManualLoginHandler(MainV2AC host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                host.loggingIn = true;
                LogUtils.i("wk", "手动登录嗡嗡成功");
                LoadingDialogManager.getInstance().dismissDialog();
                if (host.chatFragment == null)
                    host.chatFragment = new WeChatMainFragment();
                // Slot 3 receives the chat fragment only the first time; later logins reuse it.
                if (!host.chatLoginPending) {
                    host.fragments[3] = host.chatFragment;
                    host.chatLoginPending = true;
                }
                // After success, the chat tab at index 3 is selected at once.
                host.tabIndex = 3;
                host.selectTab(host.tabIndex);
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
