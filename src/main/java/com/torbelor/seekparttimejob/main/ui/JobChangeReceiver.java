/*
 * Broadcast receiver that MyFragment registers in onStart and unregisters in onStop. It handles
 * two actions: one reloads the fragment's counts, and the other puts a red dot on the my-jobs row,
 * optionally on the salary row, and asks the activity to show its unread mark.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbelor.seekparttimejob.R;

class JobChangeReceiver extends BroadcastReceiver {

	final MyFragment fragment;

	JobChangeReceiver(MyFragment my) {
		fragment = my;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("bee_action_notify_recoomend_job_count_changed".equals(action)) {
			// 接收到广播，刷新兼职推荐数据
			fragment.loadCounts();
 			// Cleared after the reload starts, so the next onResume does not send a second count
 			// request for this broadcast.
 			fragment.app.hasNewRecommendJob = false;
 		} else if ("bee_action_notify_my_job_process_changed".equals(action)) {
 			// 我的兼职
 			fragment.myJobsTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_partjob, 0,
                    R.drawable.ic_red_point, 0);
 			if(intent.getBooleanExtra("haveNewSalaryToConfirm", false)){
 				fragment.app.hasNewSalaryConfirm = true;
 				fragment.updateSalaryRedDot();
 			}
 			//使我的业务注册
 			fragment.activity.showMyUnreadPoint();
		}
	}
}
