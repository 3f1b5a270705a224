/*
 * Item-click listener for MyRecommendAC's list that marks the tapped PartTimeJob as read and opens
 * JobDetailsAC. The job is passed as a string map under dataMap, with request code 29. The id goes
 * into readJobIds, is saved through Tools.saveNewReadId and sets needRefresh only the first time
 * it is seen, so repeat taps skip that bookkeeping.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final MyRecommendAC activity;
	
	RecommendItemClickListener(MyRecommendAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PartTimeJob ptj = (PartTimeJob) parent.getItemAtPosition(position);
		HashMap<String, String> dataMap = Tools.convertToHashMap(ptj);
		if(!activity.readJobIds.contains(ptj.getIdFromNet())){
			activity.readJobIds.add(ptj.getIdFromNet());
			Tools.saveNewReadId(activity.db, activity.mPrefer, ptj.getIdFromNet());
			activity.needRefresh = true;
		}
		Intent intent = new Intent(activity, JobDetailsAC.class);
		intent.putExtra("dataMap", dataMap);
		activity.startActivityForResult(intent, 29);
	}
}
