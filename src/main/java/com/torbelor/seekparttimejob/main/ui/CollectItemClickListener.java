package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectAC host;

    CollectItemClickListener(MyCollectAC host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.selectedPosition = position;
        PartTimeJob job = host.jobs.get(host.selectedPosition);
        HashMap<String, String> map = Tools.convertToHashMap(job);
        // A job is marked read only once. It is added to the list in memory and saved, and
        // pendingRefresh is set so the list can be redrawn.
        if (!host.jobIds.contains(job.getIdFromNet())) {//加入已读列表
            host.jobIds.add(job.getIdFromNet());
            Tools.saveNewReadId(host.db, host.mPrefer, job.getIdFromNet());
            host.pendingRefresh = true;
        }
        Intent intent = new Intent(host, JobDetailsAC.class);
        intent.putExtra("dataMap", map);
        // The job is passed as dataMap. Request code 28 identifies this detail screen's result.
        host.startActivityForResult(intent, 28);
    }
}
