/*
 * Routes messages to EditSchoolInfoAC. What 0 calls loadSchools(true), and what 1 shows the empty
 * tips. Any other code is ignored.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Handler;
import android.os.Message;

class EditSchoolInfoHandler extends Handler {

    final EditSchoolInfoAC activity;

    EditSchoolInfoHandler(EditSchoolInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadSchools(true);
                break;
            case 1:
                activity.showEmptyTips();
                break;
        }
    }
}
