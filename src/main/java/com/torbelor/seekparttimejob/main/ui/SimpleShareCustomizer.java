/*
 * Adjusts the share parameters for each target platform just before the one-key share sends them.
 * It uses the text, image, title, url and content that SimpleWebViewAC fixes at construction.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torbelor.seekparttimejob.tool.LogUtils;

class SimpleShareCustomizer implements ShareContentCustomizeCallback {

	final SimpleWebViewAC activity;
	
	private final String shareText;
	private final String imageUrl;
	private final String title;
	private final String url;
	private final String content;
	SimpleShareCustomizer(SimpleWebViewAC activity, String shareText, String imageUrl,
			String title, String url, String content) {
		this.activity = activity;
		this.shareText = shareText;
		this.imageUrl = imageUrl;
		this.title = title;
		this.url = url;
		this.content = content;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		String platformName = platform.getName();
		LogUtils.v("YXD6","platformName = " + platformName);
		// Platform names are compared with each SDK class's NAME constant. A name matching none of
		// the branches leaves paramsToShare untouched. SinaWeibo only has its text replaced by
		// shareText.
		if (SinaWeibo.NAME.equals(platformName)) { // 新浪微博
			LogUtils.v("YXD6", "from sinaweibo");
			paramsToShare.setText(shareText);
		} else if (QZone.NAME.equals(platformName)) { // QQ空间
			LogUtils.v("YXD6", "from qzone");
			// A null or empty imageUrl falls back to a fixed image. The QZone branch uses the .jpg
			// variant and the Wechat branch uses the .png one.
			if (TextUtils.isEmpty(imageUrl)) {
				paramsToShare.setImageUrl("http://img.example/upload/items/share_icon2.jpg");
			} else {
				paramsToShare.setImageUrl(imageUrl);
			}
		} else if (Wechat.NAME.equals(platformName)
				|| WechatMoments.NAME.equals(platformName)) {
			LogUtils.v("YXD6", "from weichat or weichatMonents");
			if (TextUtils.isEmpty(imageUrl)) {
				paramsToShare.setImageUrl("http://img.example/upload/items/share_icon2.png");
			} else {
				paramsToShare.setImageUrl(imageUrl);
			}
			// Wechat and WechatMoments share as a webpage card. That needs title, link url and
			// body text set along with the image, and the share type set to SHARE_WEBPAGE.
			paramsToShare.setTitle(title);
			paramsToShare.setUrl(url);
			paramsToShare.setText(content);
			paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
		}
	}
}
