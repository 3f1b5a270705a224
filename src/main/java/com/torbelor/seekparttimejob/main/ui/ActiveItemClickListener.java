/*
 * Opens the tapped entry of an ActiveAC list in SimpleWebViewAC, but only after checking that the
 * entry has a page url and has not yet ended. The entry's httpUrl is split on ';' into a page url,
 * a share url and a share picture url. These three urls, along with the entry's title and content,
 * are passed to the new activity as intent extras.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.tool.Tools;

class ActiveItemClickListener implements AdapterView.OnItemClickListener {

	final ActiveAC activity;
	
	ActiveItemClickListener(ActiveAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Active active = (Active) parent.getItemAtPosition(position);
		// Missing trailing parts become empty strings: "a;b" gives url a, shareUrl b and
		// sharePicUrl "". A leading ';' leaves url empty, which shows the not-online toast.
		String[] array = active.getHttpUrl().split(";");
		String url = array[0];
		String shareUrl = array.length > 1 ? array[1] : "";
		String sharePicUrl = array.length > 2 ? array[2] : "";
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(activity, R.string.toast_activity_is_not_online_yet_please_wait, Toast.LENGTH_SHORT).show();
			return;
		}
		// getToDate is compared with the epoch-millisecond clock, so an entry whose end time
		// equals the current time already counts as ended.
		if (active.getToDate() <= System.currentTimeMillis()) {
			Toast.makeText(activity, R.string.toast_activity_is_end_please_join_ohter, Toast.LENGTH_SHORT).show();
			return;
		}
		String urlOnThisDevice = url + "?openid=" + Tools.getCurrentUserOpenId(activity)
				+ "&os=" + "1";
		Intent intent = new Intent(activity, SimpleWebViewAC.class);
		intent.putExtra("type", 12);
		intent.putExtra("url", urlOnThisDevice);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("title", active.getTitle());
		intent.putExtra("content", active.getContent());
		intent.putExtra("sharePicUrl", sharePicUrl);
		activity.startActivity(intent);
	}

}
