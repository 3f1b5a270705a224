/*
 * Click listener for a user entry on the job details screen. It reads the UserInfo stored in the
 * clicked view's tag and opens PersonalCenterMainAC with from set to 1 and that user's open id.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;

class UserInfoClickListener implements View.OnClickListener {
    final JobDetailsAC jobDetails;

    UserInfoClickListener(JobDetailsAC jobDetails) {
        this.jobDetails = jobDetails;
    }

    public void onClick(View v) {
        // The view must carry a UserInfo tag. A null tag fails on getOpenId, and a tag of another
        // type fails on the cast.
        UserInfo userInfo = (UserInfo) v.getTag();
        Intent intent = new Intent(this.jobDetails, PersonalCenterMainAC.class);
        intent.putExtra("from", 1);
        intent.putExtra("userOpenId", userInfo.getOpenId());
        this.jobDetails.startActivity(intent);
    }
}
