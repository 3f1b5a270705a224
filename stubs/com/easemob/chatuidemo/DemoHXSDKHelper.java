// Stand-in for the Easemob demo's DemoHXSDKHelper, written for this project: adds the contact list
// (kept in memory, loaded from UserDao) and the stack of visible chat activities.
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DemoHXSDKHelper extends HXSDKHelper {
	private Map<String, User> contactList;
	private final List<Activity> activityList = new ArrayList<Activity>();

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public Map<String, User> getContactList() {
		if (contactList == null || (contactList.isEmpty() && isLogined())) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	@Override
	public void logout(EMCallBack callback) {
		contactList = null;
		super.logout(callback);
	}

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
}
