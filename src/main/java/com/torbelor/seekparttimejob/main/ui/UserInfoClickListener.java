package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;

class UserInfoClickListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;

    UserInfoClickListener(JobDetailsAC paramJobDetailsAC) {
        this.jobDetails = paramJobDetailsAC;
    }

    public void onClick(View paramView) {
        UserInfo userInfo = (UserInfo) paramView.getTag();
        Intent localIntent = new Intent(this.jobDetails, PersonalCenterMainAC.class);
        localIntent.putExtra("from", 1);
        localIntent.putExtra("userOpenId", userInfo.getOpenId());
        this.jobDetails.startActivity(localIntent);
    }
}
