package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MyJob;
import com.torbelor.seekparttimejob.tool.Tools;

class MyJobItemClickListener implements AdapterView.OnItemClickListener {
	final MyJobAC activity;
	
	MyJobItemClickListener(MyJobAC activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MyJobDetailsAC.class);

		MyJob job = (MyJob) parent.getItemAtPosition(position);
		View redPointIv = view.findViewById(R.id.ap_mj_red_point_iv);
		// If the row's red dot is showing, the job's id is removed from changedJobIds and the dot
		// is hidden at once, without waiting for a rebind; jobsChanged records the change.
		if (redPointIv.isShown()) {
			activity.changedJobIds.remove(job.getIdFromNet());
			redPointIv.setVisibility(View.GONE);
			activity.jobsChanged = true;
		}

		// The job is passed to MyJobDetailsAC as a HashMap under the dataMap key.
		intent.putExtra("dataMap", Tools.convertToHashMap(job));

		activity.startActivity(intent);
	}
}
