package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

/**
 * Receives the apply, collect and comment state of the job for {@link JobDetailsAC}.
 */
class JobStatusHandler extends BaseHandler {
	
	final JobDetailsAC detailsActivity;
	
	JobStatusHandler(JobDetailsAC detailsActivity){
		super();
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// isApply, isCollect and isComment must be non-null Booleans in the map, or unboxing
		// throws.
		case 0:
			HashMap<String, Object> resp = (HashMap<String, Object>) msg.obj;
			detailsActivity.hasApplied = (Boolean) resp.get("isApply");
			detailsActivity.isCollected = (Boolean) resp.get("isCollect");
			detailsActivity.hasCommented = (Boolean) resp.get("isComment");
			// Label and icon both follow isCollect, so they always change together.
			detailsActivity.collectTv
					.setText(detailsActivity.isCollected ? R.string.already_collect : R.string.collect);
			detailsActivity.collectTv
					.setCompoundDrawablesWithIntrinsicBounds(detailsActivity.isCollected ? R.drawable.ic_job_collect_yes
							: R.drawable.ic_job_collect_no, 0, 0, 0);
			detailsActivity.hitCount = (Integer) resp.get("hits");
			detailsActivity.isApply = (String) resp.get("mApply");
			break;
		// On failure the state is forced to applied, not collected and not commented; hitCount and
		// isApply keep their earlier values.
		case 1:
			detailsActivity.hasApplied = true;
			detailsActivity.isCollected = false;
			detailsActivity.hasCommented = false;
			detailsActivity.collectTv
					.setText(R.string.collect);
			detailsActivity.collectTv
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_job_collect_no, 0, 0, 0);
			break;
		}
		// Runs for every message, including any unhandled what value: the details are bound with
		// the state now known.
		detailsActivity.bindJobDetails();
	}

}
