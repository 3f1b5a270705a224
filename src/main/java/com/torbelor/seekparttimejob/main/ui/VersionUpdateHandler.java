package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

/**
 * Passes the version check reply to Tools.judgeWhetherUpdateVersion.
 */
class VersionUpdateHandler extends BaseHandler {
    final MainV2AC host;

    VersionUpdateHandler(MainV2AC host) {
        this.host = host;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (host.mApp.hasNewMessage)
            return;
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        switch (msg.what) {
            case 0:
                // Both version keys must be present as Integer values; the casts unbox them to
                // int.
                int forceVersion = (Integer) map.get("forceVersion");
                int newestVersion = (Integer) map.get("newestVersion");
                String apkUrl = (String) map.get("apkUrl");
                String updateContent = (String) map.get("updateContent");
                Tools.judgeWhetherUpdateVersion(host, apkUrl, updateContent, newestVersion, forceVersion, true);
                break;
            default:
                break;
        }

    }

}
