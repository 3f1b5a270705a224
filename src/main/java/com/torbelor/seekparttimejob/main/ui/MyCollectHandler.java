package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the collection list reply: what 0 carries "myCollectList", what 1 carries "resultDec".
 */
class MyCollectHandler extends BaseHandler {
    final MyCollectAC host;

    MyCollectHandler(MyCollectAC host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

        // The loading layout is hidden for every outcome.
        host.loadingLayout.setVisibility(View.GONE);

        switch (msg.what) {
            case 0://获取数据成功
                @SuppressWarnings("unchecked")
                ArrayList<PartTimeJob> jobs = (ArrayList<PartTimeJob>) map.get("myCollectList");
                // An empty or absent list shows the empty state instead.
                if (jobs != null && jobs.size() > 0) {
                    host.jobs = jobs;
                    // The read-id list is reloaded on each successful reply and shared with the
                    // adapter and the item click listener.
                    host.jobIds = Tools.getAlreadyReadJobs(host.mApp.getDb(), host.mPrefer);
                    host.adapter = new JobListAdapter(host, host.jobs, host.mApp, host.mPrefer, host.jobIds);
                    host.contentRl.setVisibility(View.VISIBLE);
                    host.emptyLayout.setVisibility(View.GONE);
                    host.listView.setAdapter(host.adapter);
                }
                else {
                    host.showEmptyState();
                }
                // Retry clicks are allowed only after a failure.
                host.loadTipTv.setClickable(false);
                break;
            case 1://获取数据失败
                host.emptyLayout.setVisibility(View.VISIBLE);
                host.loadTipTv.setText(R.string.sorry_please_try_again_later);
                host.loadTipTv.setClickable(true);
                host.loadTipTv.setVisibility(View.VISIBLE);

                String message = (String) map.get("resultDec");
                Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
