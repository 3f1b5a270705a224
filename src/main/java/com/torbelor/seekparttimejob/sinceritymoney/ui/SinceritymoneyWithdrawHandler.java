/*
 * Handles the withdraw reply: every reply's resultDec text is toasted, and the withdraw page
 * finishes only when what is 0.
 */
package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * Shows the editMybondV3 reply (BaseHandler closes the loading dialog); on success (0) the
 * withdraw screen closes.
 */
class SinceritymoneyWithdrawHandler extends BaseHandler {

    final SinceritymoneyWithdrawDescAC activity;

    SinceritymoneyWithdrawHandler(SinceritymoneyWithdrawDescAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first, before the toast.
        super.handleMessage(msg);
        // msg.obj must be a HashMap with a resultDec String, for failure replies as well as for
        // success.
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        Toast.makeText(activity, (String) map.get("resultDec"), Toast.LENGTH_SHORT).show();
        if (msg.what == 0) {
            activity.finish();
        }
    }
}
