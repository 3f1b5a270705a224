// Stand-in for ShareSDK's WechatHandlerActivity, written for this project. It reads a WeChat request
// from its Intent: with an "extInfo" extra it is a "show message" request carrying an app-extend
// object, otherwise a "get message" request; then it closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extInfo = getIntent().getStringExtra("extInfo");
		if (extInfo != null) {
			onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(extInfo)));
		} else {
			onGetMessageFromWXReq(new WXMediaMessage());
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
