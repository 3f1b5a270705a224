package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * Shows the "resultDec" text of a reply as a short toast, whatever msg.what is.
 */
class ToastMessageHandler extends BaseHandler {
    final MainPageFragment host;

    ToastMessageHandler(MainPageFragment host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // There is no destroyed check here, so the toast is shown whenever a reply arrives.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        String message = (String) map.get("resultDec");
        Toast.makeText(host.activity, message, Toast.LENGTH_SHORT).show();
    }
}
