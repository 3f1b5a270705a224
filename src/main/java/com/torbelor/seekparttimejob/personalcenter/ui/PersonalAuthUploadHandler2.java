/*
 * Receives the certificate picture upload response and parses it with ImagePathParser. On stats 0
 * it keeps the returned URL on the auth screen. The shared picUploading flag records the outcome:
 * true after stats 0, and false after a parse error or any other stats. Later code on the screen
 * can read that flag, and each what 0 message ends with a toast.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.personalcenter.parser.ImagePathParser;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 上传图片到服务端的处理器
 */
class PersonalAuthUploadHandler2 extends Handler {

    private final PersonalAuthAC activity;

    PersonalAuthUploadHandler2(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading dialog is closed for every message, before the what check.
        LoadingDialogManager.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                String jsonStr = (String) msg.obj;
                // json串解析
                HashMap<String, Object> map = null;
                try {
                    map = new ImagePathParser(jsonStr, activity).toMap();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // map stays null after this, so the stats branch below is skipped.
                    activity.picUploading = false;
                }
                String toast = "";
                if (map != null) {
                    int stats = (Integer) map.get("stats");
                    if (stats == 0) {
                        // picUploading set to true marks the picture as accepted, which keeps it
                        // on screen in the check below.
                        activity.picUploading = true;
                        String picUrl = (String) map.get("path");
                        activity.certPicUrl = picUrl;
                        toast = (String) map.get("message");
                    } else {
                        activity.picUploading = false;
                    }
                }
                // An empty or missing message, even after a successful upload, falls back to the
                // generic upload-failure text.
                if (TextUtils.isEmpty(toast)) {
                    toast = activity.getString(R.string.toast_upload_fail);
                }
                // 上传失败,清除图片并恢复添加按钮
                if (!activity.picUploading) {
                    activity.certPicUrl = "";
                    activity.certPicView.setVisibility(View.GONE);
                    activity.addCertPicView.setVisibility(View.VISIBLE);
                }
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
