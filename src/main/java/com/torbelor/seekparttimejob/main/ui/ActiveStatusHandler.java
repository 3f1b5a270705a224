package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the active status reply, which holds a salary count and a comma-separated id list.
 */
class ActiveStatusHandler extends BaseHandler {
    final MainV2AC host;

    ActiveStatusHandler(MainV2AC host) {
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
                String activeIds = (String) map.get("activeIds");
                // A count above zero sets the salary flag. The dot is updated only while
                // MyFragment is showing.
                int waitConfirmSalaryCount = (Integer) map.get("waitConfirmSalaryCount");
                if (waitConfirmSalaryCount > 0) {
                    host.mApp.hasNewSalaryConfirm = true;
                    host.showMyUnreadPoint();
                    if (host.currentFragment instanceof MyFragment) {
                        ((MyFragment) host.currentFragment).updateSalaryRedDot();
                    }
                }

                // An empty id string leaves hasNewRecommendActive unchanged.
                if (!TextUtils.isEmpty(activeIds)) {
                    ArrayList<String> alreadyReadActives = Tools.getAlreadyReadActives(host.mApp.getDb(), host.mPrefer);
                    if (alreadyReadActives.size() > 0) {
                        String[] split = activeIds.split(",");
                        // One unread id is enough, so the loop stops at the first. For example,
                        // ids "3,5" with read ["3"] set the flag on "5".
                        for (String activeId : split) {
                            //如果有一个id不在已读列表中则显示红点
                            if (!alreadyReadActives.contains(activeId)) {
                                host.mApp.hasNewRecommendActive = true;
                                break;
                            }
                        }
                    }
                    else {
                        // With nothing read yet, any id counts as new.
                        host.mApp.hasNewRecommendActive = true;
                    }
                    // hasNewRecommendActive may still be true from earlier, so the dot can show even when
                    // every id here is read.
                    if (host.mApp.hasNewRecommendActive && host.currentFragment instanceof MainPageFragment)
                        ((MainPageFragment) host.currentFragment).showUnreadPoint();
                }

                break;
            default:
                break;
        }

    }

}
