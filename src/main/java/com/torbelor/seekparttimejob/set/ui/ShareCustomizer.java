/*
 * Adjusts the share content for each platform just before the one-key share sends it. Weibo gets
 * the plain share text plus an image link, and QZone gets only an image link on top of what the
 * caller set. Both WeChat targets become a webpage share with a title, a link and their own text.
 * Any other platform keeps the caller's parameters unchanged.
 */
package com.torbelor.seekparttimejob.set.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.LogUtils;

class ShareCustomizer implements ShareContentCustomizeCallback {

	final SetAC setAc;
	/**
	 * Text used only for the Weibo share.
	 */
	private final String shareText;
	/**
	 * Text used for both WeChat chats and Moments, where it appears under the webpage title.
	 */
	private final String wechatText;

	ShareCustomizer(SetAC setAc, String shareText, String wechatText) {
		this.setAc = setAc;
		this.shareText = shareText;
		this.wechatText = wechatText;
	}

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Each check calls equals on the library's NAME constant, so a null platform name matches
		// nothing and leaves the parameters untouched.
		String platformName = platform.getName();

		LogUtils.v("WLL", "platformName = " + platformName);
		if (SinaWeibo.NAME.equals(platformName)) {
			LogUtils.v("WLL", "from Sinaweibo");
			paramsToShare.setText(shareText);
			paramsToShare.setImageUrl("http://files.example/upload/items/share_icon2.jpg");
		} else if (QZone.NAME.equals(platformName)) {
			LogUtils.v("WLL", "from Qzone");
			paramsToShare.setImageUrl("http://files.example/upload/items/share_icon2.jpg");
		} else if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
			LogUtils.v("WLL", "from wechat or wechatmoments");
			paramsToShare.setImageUrl("http://files.example/upload/items/share_icon2.png");
			paramsToShare.setTitle(setAc.getString(R.string.share_app_title));
			paramsToShare.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.torbelor.seekparttimejob");
			paramsToShare.setText(wechatText);
			// 以网页形式分享
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
		}
	}
}
