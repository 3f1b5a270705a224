/*
 * Handles the AddFriendTask result on the profile screen. On what 0 it hides the title bar's right
 * icon and the bottom action buttons, sets result 160 with action agree and shows a success toast.
 * On what 1 it only shows a failure toast.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * 添加好友请求处理Handler
 */
class FriendRequestHandler extends BaseHandler {

    final PersonalCenterMainAC activity;

    FriendRequestHandler(PersonalCenterMainAC activity) {
        this.activity = activity;
    }

    /**
     * Results are ignored once the screen is finishing, so no views or results are touched while it
     * shuts down.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.isFinishing()) {
            return;
        }
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        switch (msg.what) {
            case 0:
                // 4 is the value of View.INVISIBLE, so the icon is hidden but keeps its space.
                activity.titleBar.setRightIconVisibility(4);
                // 隐藏底部2个操作按钮
                activity.bottomFunctionLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("action", "agree");
                // RefuseInvitationSuccessRunnable uses the same code 160, so the caller tells the
                // two apart by the action extra.
                activity.setResult(160, intent);//返回好友请求结果
                Toast.makeText(activity, "添加好友成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, "添加好友失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
