/*
 * Click listener that only closes the balance payment screen; since no result is set, the caller
 * receives RESULT_CANCELED.
 */
package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.view.View;

/**
 * Closes PayUseBalanceAC without setting a result.
 */
class PayUseBalanceFinishListener implements View.OnClickListener {

    final PayUseBalanceAC activity;

    PayUseBalanceFinishListener(PayUseBalanceAC activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
