/*
 * Switches SimpleWebViewAC between two points pages based on the head bar's right text. When it
 * shows the shop label, the shop page loads. When it shows the my-points label, the user's own
 * points page loads with their openid.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.Tools;

class SimpleWebViewPointListener implements View.OnClickListener {

	final SimpleWebViewAC activity;

	SimpleWebViewPointListener(SimpleWebViewAC activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String jifenshangcheng = activity.getString(R.string.useful_point_shop);
		String myfen = activity.getString(R.string.my_useful_point);
		// Each branch swaps the title and right text, so the next click loads the other page.
		// Right text matching neither label leaves everything unchanged.
		if (jifenshangcheng.equals(activity.headBar.getRightText())) {
			activity.headBar.setTitle(activity.getString(R.string.useful_point_shop));
			activity.headBar.setRightText(R.string.my_useful_point);
			activity.webView.loadUrl("http://points.example/phone/jfdh.jsp");
		} else if (myfen.equals(activity.headBar.getRightText())) {
			String appContent = String.format("http://points.example/phone/myjifen.html?openid=%1$s", Tools.getCurrentUserOpenId(activity.mPrefer));
			activity.headBar.setTitle(activity.getString(R.string.my_useful_point));
			activity.headBar.setRightText(R.string.useful_point_shop);
			activity.webView.loadUrl(appContent);
		}
	}
}
