package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * Shows the balancePaymentV3 reply (BaseHandler closes the loading dialog); on success (0) the
 * payment screen closes with RESULT_OK.
 */
class PayUseBalanceHandler extends BaseHandler {

    final PayUseBalanceAC activity;

    PayUseBalanceHandler(PayUseBalanceAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        Toast.makeText(activity, (String) map.get("resultDec"), Toast.LENGTH_SHORT).show();
        if (msg.what == 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
