package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the main page job list reply: what 0 carries the list under "partTimeJobList", what 1
 * carries an error text under "resultDec".
 */
class PartTimeJobListHandler extends BaseHandler {
    final MainPageFragment host;

    PartTimeJobListHandler(MainPageFragment host) {
        this.host = host;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Replies that arrive after the app is flagged destroyed are dropped, so no views are
        // touched.
        if (host.app.hasNewMessage)
            return;

        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

        // The loading layout is hidden for every outcome, before branching.
        host.loadingLayoutRoot.setVisibility(View.GONE);

        switch (msg.what) {
            case 0://获取数据成功
                @SuppressWarnings("unchecked")
                ArrayList<PartTimeJob> jobs = (ArrayList<PartTimeJob>) map.get("partTimeJobList");
                // An empty or absent list counts as no match, not as an error.
                if (jobs != null && jobs.size() > 0) {
                    host.jobs = jobs;
                    host.adapter = new PartTimeJobAdapter(host.activity, host.jobs);
                    host.listView.setAdapter(host.adapter);
                    host.listView.setVisibility(View.VISIBLE);
                    host.loadingLayout.setVisibility(View.GONE);
                    host.adapter.notifyDataSetChanged();
                }
                else {
                    host.showNoMatchingJobs();
                }
                // The retry text takes clicks only after a failure.
                host.loadingText.setClickable(false);
                break;
            case 1://获取数据失败
                host.loadingLayout.setVisibility(View.VISIBLE);
                host.loadingText.setText(R.string.sorry_please_try_again_later);
                host.loadingText.setClickable(true);
                host.loadingText.setVisibility(View.VISIBLE);

                String message = (String) map.get("resultDec");
                Toast.makeText(host.activity, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
