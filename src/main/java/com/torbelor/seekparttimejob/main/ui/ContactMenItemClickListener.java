/*
 * Opens PersonalCenterMainAC for a tapped contact, looking the person up in ContactMenListAC's
 * static users list by row position.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;

class ContactMenItemClickListener implements AdapterView.OnItemClickListener {

	final ContactMenListAC activity;

	ContactMenItemClickListener(ContactMenListAC activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes the static users, not the adapter, so position must match that list's
		// order.
		UserInfo userinfo = ContactMenListAC.users.get(position);
		// The target screen receives from = 1 and the contact's open id under userOpenId.
		Intent intent = new Intent(activity, PersonalCenterMainAC.class);
		intent.putExtra("from", 1);
		intent.putExtra("userOpenId", userinfo.getOpenId());
		activity.startActivity(intent);
	}
}
