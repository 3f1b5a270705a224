package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the notice reply; silentMode is passed on to the base handler.
 */
class NoticeHandler extends BaseHandler {
    final MainPageFragment host;

    public NoticeHandler(MainPageFragment host, boolean silentMode) {
        super(silentMode);
        this.host = host;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (host.app.hasNewMessage)
            return;

        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

        switch (msg.what) {
            case 0://获取通知成功
                @SuppressWarnings("unchecked")
                ArrayList<Notice> list = (ArrayList<Notice>) map.get("noticeList");
                // Only the first notice is kept and shown in the ad area. An empty or absent list
                // leaves the current notice as it is.
                if (list != null && list.size() > 0) {
                    host.notice = list.get(0);
                    host.updateAd(true);
                }
                break;
            default:
                break;
        }
    }
}
