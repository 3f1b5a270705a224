/*
 * Takes the version-check reply for SetAC. On code 0 it copies the update type, newest version
 * code, download link and update notes into the activity. It then flags a newer version in the
 * version text and makes the version row clickable.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class VersionCheckHandler extends BaseHandler {

	final SetAC setAc;

	VersionCheckHandler(SetAC setAc) {
		this.setAc = setAc;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		// Codes other than 0 change nothing here, so the stored update fields and the row's
		// clickability stay as they were.
		switch (msg.what) {
		case 0:
			setAc.updateType = (Integer) data.get("forceVersion");
			setAc.remoteVersionCode = (Integer) data.get("newestVersion");
			setAc.updateUrl = (String) data.get("apkUrl");
			setAc.updateContent = (String) data.get("updateContent");
			// For example, local 12 and remote 13 switch the text to the update notice; equal
			// codes leave the text unchanged.
			if (setAc.localVersionCode < setAc.remoteVersionCode) {
				setAc.versionText.setText(R.string.have_new_version_to_update);
			}

			// 只有当请求成功之后才能点击版本更新按钮
			setAc.versionRow.setClickable(true);
			break;
		}
	}
}
