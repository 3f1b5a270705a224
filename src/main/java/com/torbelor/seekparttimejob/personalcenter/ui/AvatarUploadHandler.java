/*
 * Receives the avatar upload response, parses it with ImagePathParser and, on stats 0, stores the
 * new URL on the edit screen. It also queues the URL as a changed avatar field for the later save.
 * On any other outcome the preview is reloaded from the stored URL. Every what 0 message ends with
 * a toast showing the server message or a generic failure text.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.personalcenter.parser.ImagePathParser;
import com.torbelor.seekparttimejob.tool.ImageUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 个人头像上传服务器结果的处理器
 */
class AvatarUploadHandler extends Handler {

    final PersonalInfoEditAC activity;

    AvatarUploadHandler(PersonalInfoEditAC activity) {
        this.activity = activity;
    }

    /**
     * Only what 0 is handled. uploaded is the success flag for this upload: true on stats 0,
     * false on other stats or if parsing fails.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj is expected to hold the raw JSON response string.
                String jsonStr = (String) msg.obj;
                // json串解析
                HashMap<String, Object> map = null;
                try {
                    map = new ImagePathParser(jsonStr, activity).toMap();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String toast = "";
                boolean uploaded = false;
                if (map != null) {
                    // The parsed map is expected to carry stats as an Integer.
                    int stats = (Integer) map.get("stats");
                    if (stats == 0) {
                        uploaded = true;
                        activity.avatarChanged = true;
                        String picUrl = (String) map.get("path");
                        activity.avatarUrl = picUrl;
                        // The field name and value are appended as a pair at matching positions;
                        // each successful upload appends another pair.
                        activity.changedFieldNames.add("avatar");
                        activity.changedValues.add(picUrl);
                        toast = (String) map.get("message");
                    }
                }
                // An empty or missing message, even after a successful upload, falls back to the
                // generic upload-failure text.
                if (TextUtils.isEmpty(toast)) {
                    toast = activity.getString(R.string.toast_upload_fail);
                }
                // 上传失败时重新加载原头像
                if (!uploaded) {
                    // This reload shows the earlier avatar because avatarUrl is assigned only in
                    // the stats 0 branch.
                    ImageUtils.loadImage(activity, activity.avatarUrl,
                            activity.headPortrait, null, R.drawable.ic_app_icon);
                }
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
