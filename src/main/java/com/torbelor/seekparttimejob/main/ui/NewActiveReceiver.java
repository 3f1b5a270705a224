package com.torbelor.seekparttimejob.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewActiveReceiver extends BroadcastReceiver {
    final MainPageFragment host;

    NewActiveReceiver(MainPageFragment host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The flag is set on the app object as well as showing the dot,
        // so it outlives this view.
        if ("bee_action_notify_have_new_recommend_active".equals(intent.getAction())) {
            host.app.hasNewRecommendActive = true;
            host.unreadPoint.setVisibility(View.VISIBLE);
        }
    }
}
