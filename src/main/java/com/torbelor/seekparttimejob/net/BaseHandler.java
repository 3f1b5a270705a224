/*
 * Handler base class whose handleMessage asks the LoadingDialogManager instance to dismiss its
 * dialog on every message, unless it was built with false; a subclass that overrides handleMessage
 * keeps that dismissal only by calling super.
 */
package com.torbelor.seekparttimejob.net;

import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;

/**
 * 基础的Handler处理
 *
 */
public class BaseHandler extends Handler {

    private boolean mAutoDismissDialog = true;

    public BaseHandler() {
        this(true);
    }

    /**
     * @param autoDismissDialog 收到消息时是否自动关闭加载对话框
     */
    public BaseHandler(boolean autoDismissDialog) {
        super();
        this.mAutoDismissDialog = autoDismissDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mAutoDismissDialog) LoadingDialogManager.getInstance().dismissDialog();
    }
}
