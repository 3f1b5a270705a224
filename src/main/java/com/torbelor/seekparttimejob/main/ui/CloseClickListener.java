package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MyCollectAC host;

    CloseClickListener(MyCollectAC host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Closes the collection screen.
        host.finish();
    }
}
