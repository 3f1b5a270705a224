/*
 * Receives the upload response for a recorded video and parses it with FilePathParser. On stats 0
 * it returns the video URL to the caller under myVideo with result 141 and closes the recording
 * screen. After a parse error or any other stats the screen stays open. Each what 0 message ends
 * with a toast.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.personalcenter.parser.FilePathParser;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 视频上传后跟界面间的交互Handler
 */

class RecordVideoUploadHandler extends BaseHandler {

    final RecordAC activity;

    RecordVideoUploadHandler(RecordAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap<String, Object> map;
        switch (msg.what) {
            case 0:
                // msg.obj is expected to hold the raw JSON response string.
                String jsonStr = (String) msg.obj;
                // json串解析
                map = null;
                try {
                    map = new FilePathParser(jsonStr, activity).toMap();
                } catch (JSONException e) {
                    // A parse failure leaves map null and falls through to the failure toast.
                    e.printStackTrace();
                }
                String toast = "";
                if (map != null) {
                    // stats must be an Integer in the parsed map.
                    int stats = (Integer) map.get("stats");
                    if (stats == 0) {
                        toast = (String) map.get("message");
                        String videoUrl = (String) map.get("path");
                        Intent intent = new Intent();
                        intent.putExtra("myVideo", videoUrl);
                        activity.setResult(141, intent);
                        activity.finish();
                    }
                }
                // An empty server message, even after a successful upload, falls back to the
                // generic upload-failure text; the toast still shows after finish has been called.
                if (TextUtils.isEmpty(toast)) {
                    toast = activity.getString(R.string.toast_upload_fail);
                }
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
