/*
 * Handles the outcome of preparing a certificate picture in PersonalAuthAC. On what 0 it takes the
 * File under "file", switches the loading dialog text to the uploading message, and uploads the
 * file. The upload uses the last logged-in open id from preferences, and
 * PersonalAuthUploadHandler2 receives the result along with the cert picture views. On what 1 it
 * toasts "resultDec".
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

import java.io.File;
import java.util.HashMap;

class PersonalAuthUploadHandler extends Handler {

    final PersonalAuthAC activity;

    PersonalAuthUploadHandler(PersonalAuthAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both branches read msg.obj as a map, so every message sent here must carry one.
        HashMap<String, Object> jsonMaps = (HashMap<String, Object>) msg.obj;
        switch (msg.what) {
            case 0:
                File uploadFile = (File) jsonMaps.get("file");

                activity.loadingDialog.updateMessage(activity
                        .getString(R.string.pdm_now_upload));
                Tools.uploadCertPic(activity, "http://upload.example:8083/saturn/servlet/uploadServlet",
                        uploadFile, activity.mPrefer.getString(
                        "last_login_user_open_id", ""), new PersonalAuthUploadHandler2(activity),
                        activity.certPicView, activity.addCertPicView);
                break;
            case 1:
                String resultDec = (String) jsonMaps.get("resultDec");
                Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
