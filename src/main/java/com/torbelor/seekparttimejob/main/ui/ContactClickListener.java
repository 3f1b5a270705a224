/*
 * Passes the contacted-people list to ContactMenListAC through its static users field rather than
 * intent extras. The field must therefore be set before startActivity.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of contacted people of {@link JobDetailsAC}.
 */
class ContactClickListener implements View.OnClickListener {
	
	final JobDetailsAC detailsActivity;
	
	ContactClickListener(JobDetailsAC detailsActivity){
		super();
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void onClick(View view) {
		ContactMenListAC.users = detailsActivity.contactedPeople;
		Intent intent = new Intent(detailsActivity,
				ContactMenListAC.class);
		detailsActivity.startActivity(intent);
	}
}
