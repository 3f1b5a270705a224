package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class CollectRetryClickListener implements View.OnClickListener {
    final MyCollectAC host;

    CollectRetryClickListener(MyCollectAC host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Hides the retry text and shows loading before requesting again.
        host.loadTipTv.setVisibility(View.GONE);
        host.loadingLayout.setVisibility(View.VISIBLE);
        host.requestCollectedJobs();
    }
}
