/*
 * Reworks the share content for each target platform just before the share SDK sends it. The SDK
 * calls onShare with the chosen Platform, and the method overwrites fields of paramsToShare based
 * on that platform's name. Every value comes from the constructor and stays fixed for the life of
 * the instance.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torbelor.seekparttimejob.tool.LogUtils;

/**
 * 自定义分享内容描述类
 */
class ShareContentCustomizer implements ShareContentCustomizeCallback {
	final JobDetailsAC activity;
	private final String weiboText;
	private final String imageUrl;
	private final String shareTitle;
	private final String shareUrl;
	private final String shareText;
	
	ShareContentCustomizer(JobDetailsAC activity, String weiboText, String imageUrl, String shareTitle, String shareUrl, String shareText) {
		this.activity = activity;
		this.weiboText = weiboText;
		this.imageUrl = imageUrl;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		this.shareText = shareText;
	}
	
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String platformName = platform.getName();
		LogUtils.v("YXD6", "platformName = " + platformName);
		// Platforms other than the four matched below fall through every branch, so their params
		// stay as the caller built them.
		if(SinaWeibo.NAME.equals(platformName)) {
			LogUtils.v("YXD6", "from sinaweibo");
			// For Weibo only the text is replaced, with the Weibo-specific copy; image, title and
			// link are left untouched.
			paramsToShare.setText(weiboText);
		} else if(QZone.NAME.equals(platformName)) {
			LogUtils.v("YXD6", "from qzone");
			// TextUtils.isEmpty is true for both null and "", so a missing image URL in either
			// form falls back to a fixed default image (a jpg for QZone).
			if(TextUtils.isEmpty(imageUrl)) {
				paramsToShare.setImageUrl("http://files.example/uploads/items/share_icon2.jpg");
			} else {
				paramsToShare.setImageUrl(imageUrl);
			}
		} else if(Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
			LogUtils.v("YXD6", "from weichat or weichatMonents");
			// Same fallback as QZone, but the default image here is a png.
			if(TextUtils.isEmpty(imageUrl)) {
				paramsToShare.setImageUrl("http://files.example/uploads/items/share_icon2.png");
			} else {
				paramsToShare.setImageUrl(imageUrl);
			}
			//微信分享
			paramsToShare.setTitle(shareTitle);
			paramsToShare.setUrl(shareUrl);
			paramsToShare.setText(shareText);
			// The webpage share type makes the title, url and text set just above go out together
			// as one link share.
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
		}
	}
}
