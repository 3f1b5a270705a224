package com.torbelor.seekparttimejob.login.ui;

import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.task.ModifyUserInfoTask;

class InterestSubmitClickListener implements View.OnClickListener {

	final ChooseInterestWorksAC activity;
	
	InterestSubmitClickListener(ChooseInterestWorksAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// At least one interest is required before submitting, and a null list counts as none.
		if (activity.selectedInterests == null || activity.selectedInterests.size() == 0) {
			Toast.makeText(activity, R.string.toast_select_at_least_1_interest_work,
					Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingDialogManager.getInstance().showDialog(activity, 
				activity.getString(R.string.pdm_now_submit),false);
		// InterestSubmitHandler receives the task result, and a new one is made on every click.
		ModifyUserInfoTask task = new ModifyUserInfoTask(activity, new InterestSubmitHandler(activity));
		task.execute(activity.buildUserInfoParams());
	}

}
