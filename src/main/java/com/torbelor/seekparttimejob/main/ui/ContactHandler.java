/*
 * Handles the contacted-people reply. On what 0 it stores contactList on the activity; if the list
 * is non-empty, it sets the section title, lays the people out and reveals the section. A null
 * result or any other what value changes nothing.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Message;
import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the contacted people of the job on {@link JobDetailsAC}.
 */
class ContactHandler extends BaseHandler {
	
	final JobDetailsAC detailsActivity;
	
	ContactHandler(JobDetailsAC detailsActivity){
		super();
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
			if (result != null) {
				// Stored even when null or empty. ContactClickListener later hands this same value
				// to the list screen.
				detailsActivity.contactedPeople = (ArrayList) result.get("contactList");
				if(detailsActivity.contactedPeople!=null && detailsActivity.contactedPeople.size()>0){
					detailsActivity.contactedPeopleCountTv.setText(R.string.contacted_men_title);
					detailsActivity.layoutContactedPeople();
					detailsActivity.contactedPeopleLl.setVisibility(View.VISIBLE);;
				}
			}
			break;
		}
	}
	
}
