package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the password boxes from taking touches, so digits come only from the keypad.
 */
class PayUseBalanceTouchListener implements View.OnTouchListener {

    final PayUseBalanceAC activity;

    PayUseBalanceTouchListener(PayUseBalanceAC activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
