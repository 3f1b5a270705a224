/*
 * Shows an event web page in a WebView for an "activeId" passed in the Intent, with optional
 * social sharing. onCreate calls loadActiveInfo, which shows a loading dialog and runs
 * ActivityDetailTask, whose result goes to PushActiveHandler. initWebView, setWebListeners and
 * loadPageUrl read the active, url and share fields, so those must be filled before they run.
 * setWebListeners uses the webView and headBar created in initWebView, so it must come after it.
 * When shareBaseUrl is non-empty, initWebView starts ShareSDK, builds the share menu and exposes a
 * JavaScript bridge. The header's right icon or page script opens that menu. Pressing Back when
 * this is the app's only tracked activity opens StartupAC in a fresh task.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.ui.StartupAC;
import com.torbelor.seekparttimejob.main.request2.ActivityDetailTask;
import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

public class PushWebViewAC extends AfterLoginBaseAC {
	private WebView webView;

	/** 控件 */
	private HeaderBar headBar;
	ProgressBar progressBar;

	/** 变量 */
	private boolean shareEnabled;
	/**
	 * url is the page loadPageUrl opens; a non-empty shareBaseUrl turns sharing on; sharePicUrl is
	 * the image offered to Weibo and QQ.
	 */
	String url, sharePicUrl, shareBaseUrl;
	private OnekeyShare shareMenu;
	private Handler handler = new Handler();

	/**
	 * Supplies the header title and the share title and content, so it must be set before
	 * initWebView.
	 */
	Active active;

	private void loadActiveInfo() {
		String activeId = getIntent().getStringExtra("activeId");
		// Without an id, no request is made and no WebView is set up; only a failure header with a
		// working back icon is shown.
		if (TextUtils.isEmpty(activeId)) {
			showLoadError();
			return;
		}
		// The dialog is shown while the detail task runs.
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_get_active_info), false);
		String token = Tools.getCurrentUserToken(this);
		new ActivityDetailTask(PushWebViewAC.this, new PushActiveHandler(this)).execute(token, activeId);
	}

	final void showLoadError() {
		// The title text here reads as a load-failure message.
		headBar = HeaderBar.createStringTitle(findViewById(R.id.ac_swv_head), "活动加载失败", true,
				R.drawable.ic_head_back, false, 0, false, 0);
		headBar.setLeftIconListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void initWebView() {
		webView = (WebView) findViewById(R.id.ac_swv_content_wv);
		progressBar = (ProgressBar) findViewById(R.id.ac_swv_loading_pb);

		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);

		View v = findViewById(R.id.ac_swv_head);
		// On the no-share path, no share icon is shown, the SDK is not started, and shareEnabled
		// stays false.
		if (TextUtils.isEmpty(shareBaseUrl)) {
			headBar = HeaderBar.createStringTitle(v, active.getTitle(), true,
					R.drawable.ic_head_back, false, 0, false, 0);
		} else {
			headBar = HeaderBar.createStringTitle(v, active.getTitle(), true, R.drawable.ic_head_back, true,
					R.drawable.ic_active_share, false, 0);
			ShareSDK.initSDK(this);
			prepareShare();
			shareEnabled = true;
			// The same bridge class is registered under two names, so page scripts can call
			// openShareMenu through either name.
			webView.addJavascriptInterface(new JsOnAndroid(), "jsOnAndroidForShare");
			webView.addJavascriptInterface(new JsOnAndroid(), "jsOnAndroid");
		}
	}

	final void setWebListeners() {
		headBar.setLeftIconListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headBar.setRightIconListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareMenu();
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.v("YXD7", "url = " + url);
				// Whether to override the navigation is decided by
				// SimpleWebViewClient.loadSameHostInPlace; returning true tells the WebView not to
				// load the url itself.
				return SimpleWebViewClient.loadSameHostInPlace(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				// The bar is hidden at progress 100 or in onPageFinished, whichever comes first.
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
	}

	final void loadPageUrl() {
		LogUtils.v("YXD5", "Url = " + url);
		webView.loadUrl(url);
	}

	private void prepareShare() {
		// The user's open id is appended as a query parameter: base B and id O give "B?openid=O".
		final String shareUrl = shareBaseUrl + "?openid=" + Tools.getCurrentUserOpenId(this);
		final String shareTitle = active.getTitle();
		final String shareContent = active.getContent();
		// With title T and content C this yields "T\nC  B?openid=O"; only the Sina Weibo branch
		// uses it.
		final String shareText = shareTitle + "\n" + shareContent + "  " + shareUrl;
		final String img = sharePicUrl;
		LogUtils.v("YXD6", "SHARE_URL = " + shareUrl);
		LogUtils.v("YXD6", "sharePicUrl = " + img);
		LogUtils.v("YXD6", "SINA_WEIBO_SHARE_TEXT = " + shareText);
		shareMenu = new OnekeyShare();
		shareMenu.disableSSOWhenAuthorize();
		shareMenu.setTitle(shareTitle);// 标题
		shareMenu.setTitleUrl(shareUrl); // 标题的超链接
		shareMenu.setText(shareContent);// 文本
		shareMenu.setUrl(shareUrl);
		shareMenu.setComment("");// 我对此分享的评论
		shareMenu.setSite(getString(R.string.app_name));// 分享此内容的网站名称
		shareMenu.setSiteUrl(shareUrl);// 分享此内容的网站地址

		// The platform callback overrides the defaults set above. Both WeChat targets get a
		// webpage share with the link. Weibo gets the combined text, plus the image only if it is
		// non-empty. QQ always gets the image URL. Other platforms keep the defaults.
		shareMenu.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, ShareParams params) {

				// 判断是否是微信
				String name = platform.getName();
				if (WechatMoments.NAME.equals(name)) { // 微信朋友圈
					params.setShareType(Platform.SHARE_WEBPAGE);
					params.setTitle(shareTitle);
					params.setTitleUrl(shareUrl);
					params.setText(shareContent);
					params.setUrl(shareUrl);
				} else if (Wechat.NAME.equals(name)) { // 微信好友
					params.setShareType(Platform.SHARE_WEBPAGE);
					params.setTitle(shareTitle);
					params.setTitleUrl(shareUrl);
					params.setText(shareContent);
					params.setUrl(shareUrl);
				} else if (SinaWeibo.NAME.equals(name)) {
					params.setText(shareText);
					if (!TextUtils.isEmpty(img)) {
						params.setImageUrl(img);
					}
				} else if (QQ.NAME.equals(name)) {
					params.setText(shareContent);// 分享的消息摘要
					params.setTitle(shareTitle);// 分享的标题
					params.setTitleUrl(shareUrl);
					params.setImageUrl(img); // 分享图片
				}
			}
		});
		shareMenu.setCallback(new PushShareActionListener(this));

	}

	/**
	 * All three callbacks have empty bodies, so share cancel, completion and error are ignored
	 * wherever this listener is used.
	 */
	class MyPlatformActionListener implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
		}
	}

	class JsOnAndroid {
		public JsOnAndroid() {
		}

		/**
		 * The WebView calls bridge methods on its own thread, so the menu is posted to the UI
		 * thread before it is shown.
		 */
		@JavascriptInterface
		public void openShareMenu() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShareMenu();
				}
			});
		}
	}

	final void exitToStartupIfLast() {
		// The activity counts as the last one only when the tracked list holds exactly one entry
		// and that entry is this activity. NEW_TASK|CLEAR_TASK then starts StartupAC as the root
		// of a new task, so finishing this screen does not leave the app empty.
		if (mApp.activityList != null && mApp.activityList.size() == 1
				&& mApp.activityList.contains(this)) {
			Intent intent = new Intent(this, StartupAC.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	public void showShareMenu() {
		shareMenu.show(this);
	}

	@Override
	public void onBackPressed() {
		exitToStartupIfLast();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_web_view);
		loadActiveInfo();
	}

	@Override
	protected void onDestroy() {
		// stopSDK is paired with initSDK, which runs only when sharing was enabled.
		if (shareEnabled) {
			ShareSDK.stopSDK(this);
		}
		super.onDestroy();
	}

}
