/*
 * Handles the result of saving personal info. Both what 0 and what 1 close the loading dialog and
 * toast the server's resultDec text. Only what 0 also stores the info locally, marks the chat as
 * ready when the avatar or name changed, sets result 152 when the avatar, name or career changed,
 * and finishes the screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * 保存用户信息消息处理器
 */
class PersonalInfoSaveHandler extends BaseHandler {

    final PersonalInfoEditAC activity;

    public PersonalInfoSaveHandler(PersonalInfoEditAC activity, boolean showToast) {
        super(showToast);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast happens before the switch, so msg.obj must be a HashMap for every message.
        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
        switch (msg.what) {
            case 0:
            case 1:
                String toast = map.get("resultDec");
                if (msg.what == 0) {//该此处为修改成功时
                    activity.saveUserInfoToDb();
                    LoadingDialogManager.getInstance().dismissDialog();
                    if (activity.avatarChanged || activity.nameChanged) {//头像或昵称变动时,则更新用户信息
                        activity.mApp.isChatReady = true;
                    }
                    if (activity.avatarChanged || activity.nameChanged || activity.careerChanged) {
                        // When none of the three flags is set, no result is set, and the caller
                        // receives the default canceled result.
                        activity.setResult(152);
                    }
                    activity.finish();
                } else {
                    LoadingDialogManager.getInstance().dismissDialog();
                }
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
