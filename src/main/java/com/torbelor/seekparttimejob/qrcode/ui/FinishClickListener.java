/*
 * Click listener that closes the sign-record screen by finishing the activity it was built with.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
    final SignRecordJobAC activity;

    FinishClickListener(SignRecordJobAC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.finish();
    }
}
