/*
 * Handles the reply to a motto save request for EditMottoAC, after the base handler has handled
 * the message first. On what 0 it stores the trimmed motto locally, closes the loading dialog, and
 * finishes with result code 113 and the motto under the "motto" extra. On what 1 it closes the
 * dialog and shows the map's "resultDec" text as a toast. Other codes do nothing.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class EditMottoHandler extends BaseHandler {

    final EditMottoAC activity;

    public EditMottoHandler(EditMottoAC activity, boolean showLoading) {
        super(showLoading);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                // The local copy and the returned extra both come from the same trimmed field
                // text, so the caller and the database agree.
                activity.saveMottoToDb(activity.mottoEt.getText().toString().trim());
                LoadingDialogManager.getInstance().dismissDialog();

                Intent data = new Intent();
                data.putExtra("motto", activity.mottoEt.getText().toString().trim());
                activity.setResult(113, data);
                activity.finish();
                break;
            case 1:
                LoadingDialogManager.getInstance().dismissDialog();
                // On failure msg.obj must be a map carrying the error text under "resultDec".
                HashMap<String, Object> errorData = (HashMap<String, Object>) msg.obj;
                String resultDec = (String) errorData.get("resultDec");
                Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
