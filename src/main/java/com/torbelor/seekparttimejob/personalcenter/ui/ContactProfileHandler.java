/*
 * Receives the result of fetching a contact's profile. What 0 binds the UserInfo and the job
 * experience list from the message map into the profile screen. What 1 only logs the failure.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获取联系人资料消息处理器
 */
class ContactProfileHandler extends BaseHandler {

    final PersonalCenterMainAC activity;


    ContactProfileHandler(PersonalCenterMainAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The map is cast before the switch, so msg.obj must be a HashMap for every message. What
        // 0 also needs the userInfo and jobExpList keys.
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        switch (msg.what) {
            case 0:
                LogUtils.v("YXD9", "获取联系人资料成功");
                activity.bindUserInfo((UserInfo) map.get("userInfo"), (ArrayList) map.get("jobExpList"));
                break;
            case 1:
                LogUtils.v("YXD9", "获取联系人资料失败");
                break;
        }
    }
}
