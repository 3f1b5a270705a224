/*
 * Shows one web page in a WebView, chosen by the integer type extra. onCreate maps the type to a
 * URL and a title value (titleType). initViews then builds the header from titleType,
 * bindListeners wires the header and WebView callbacks, and loadUrl starts loading. The header
 * must exist before listeners are bound. For titleType -1 with a non-empty shareUrl extra, the
 * activity also builds a share menu, exposes JavaScript bridges, and stops the share SDK in
 * onDestroy.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

public class SimpleWebViewAC extends AfterLoginBaseAC {
	WebView webView;
	ProgressBar loadingProgressBar;
	HeaderBar headBar;
	private String url;
	/**
	 * True only when the share SDK was initialised in initViews. onDestroy checks it so stopSDK is
	 * paired with initSDK.
	 */
	private boolean shareEnabled;
	/**
	 * Built only by initShare, so showShare must be reached only when sharing was set up.
	 */
	private OnekeyShare oneKeyShare;

	/**
	 * Holds a string resource id for the title, 0 for the app name title, or -1 for a title taken
	 * from the title extra. initViews also uses it to choose header buttons and JavaScript
	 * bridges.
	 */
	int titleType;
	Handler handler = new Handler();

	/**
	 * Must run after onCreate has set titleType, because the header layout and bridges are chosen
	 * from it.
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.ac_swv_content_wv);
		loadingProgressBar = (ProgressBar) findViewById(R.id.ac_swv_loading_pb);

		WebSettings settings = webView.getSettings();
		// A wide viewport together with overview mode lays pages out at their own width and then
		// zooms out to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		// JavaScript must be enabled for the bridges added below to be callable from page scripts.
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);

		View view = findViewById(R.id.ac_swv_head);

		// Type 6 and any type outside 0 to 12 leave titleType at 0, so those pages show the app
		// name as their title.
		if (titleType == 0) {
			headBar = HeaderBar.createIntTitle(view, R.string.app_name, true,
					R.drawable.ic_head_back, false, 0, false, 0);
		} else if (titleType == -1) {
			// 没有分享链接时不显示分享按钮
			if (TextUtils.isEmpty(getIntent().getStringExtra("shareUrl"))) {
				headBar = HeaderBar.createStringTitle(view,
						getIntent().getStringExtra("title"), true,
						R.drawable.ic_head_back, false, 0, false, 0);
			} else {
				headBar = HeaderBar.createStringTitle(view,
						getIntent().getStringExtra("title"), true,
						R.drawable.ic_head_back, true,
						R.drawable.ic_active_share, false, 0);
				// initSDK runs before initShare builds the share object. shareEnabled records the
				// call for onDestroy.
				ShareSDK.initSDK(this);
				initShare();
				shareEnabled = true;
				// The bridge class is registered under two names, each with its own instance, so
				// page scripts can call either jsOnAndroidForShare or jsOnAndroid.
				webView.addJavascriptInterface(new SimpleWebViewJsBridge(this),
						"jsOnAndroidForShare");
				webView.addJavascriptInterface(new SimpleWebViewJsBridge(this),
						"jsOnAndroid");
			}
		} else if (titleType == R.string.useful_point_shop) {
			// This header adds a right text button, which bindListeners wires to
			// SimpleWebViewPointListener.
			headBar = HeaderBar.createIntTitle(view, R.string.useful_point_shop,
					true, R.drawable.ic_head_back, false, 0, true,
					R.string.my_useful_point);
		} else if (titleType == R.string.my_job_status_2_extend_1_str) {
			headBar = HeaderBar.createIntTitle(view, titleType, true,
					R.drawable.ic_head_back, false, 0, false, 0);
			// Only type 11 and shareable type 12 pages get the jsOnAndroid bridge. Other types
			// load without any JavaScript interface.
			webView.addJavascriptInterface(new SimpleWebViewJsBridge(this),
					"jsOnAndroid");
		} else {
			headBar = HeaderBar.createIntTitle(view, titleType, true,
					R.drawable.ic_head_back, false, 0, false, 0);
		}

	}

	/**
	 * Needs headBar and webView from initViews. All three header listeners are attached whatever
	 * buttons the chosen header shows.
	 */
	private void bindListeners() {
		headBar.setLeftIconListener(new SimpleWebViewCloseListener(this));
		headBar.setRightIconListener(new SimpleWebViewLoginListener(this));
		headBar.setRightTextListener(new SimpleWebViewPointListener(this));

		// Both clients are set before loadUrl so events from the first page load reach them.
		webView.setWebViewClient(new SimpleWebViewClient(this));
		webView.setWebChromeClient(new SimpleWebChromeClient(this));
	}

	private void loadUrl() {
		LogUtils.v("DEV5", "Url = " + url);
		webView.loadUrl(url);
	}

	/**
	 * Builds the share content from intent extras. The link is the shareUrl extra followed by
	 * ?openid= and the current user's open id. For example, a shareUrl of X gives X?openid= plus
	 * the id.
	 */
	private void initShare() {
		String shareUrl = getIntent().getStringExtra("shareUrl") + "?openid="
				+ Tools.getCurrentUserOpenId(this);
		String subTitle = getIntent().getStringExtra("title");
		String text = getIntent().getStringExtra("content");
		// The combined text is title, newline, content, two spaces, then the link. It is passed to
		// SimpleShareCustomizer along with the separate parts.
		String shareText = subTitle + "\n" + text + "  " + shareUrl;
		String sharePicUrl = getIntent().getStringExtra("sharePicUrl");

		LogUtils.v("DEV6", "SHARE_URL = " + shareUrl);
		LogUtils.v("DEV6", "sharePicUrl = " + sharePicUrl);
		LogUtils.v("DEV6", "SINA_WEIBO_SHARE_TEXT = " + shareText);

		oneKeyShare = new OnekeyShare();
		oneKeyShare.disableSSOWhenAuthorize();
		oneKeyShare.setTitle(subTitle);
		oneKeyShare.setTitleUrl(shareUrl);
		oneKeyShare.setText(text);
		oneKeyShare.setUrl(shareUrl);
		oneKeyShare.setComment("");
		oneKeyShare.setSite(getString(R.string.app_name));
		oneKeyShare.setSiteUrl(shareUrl);
		oneKeyShare.setShareContentCustomizeCallback(new SimpleShareCustomizer(
				this, shareText, sharePicUrl, subTitle, shareUrl, text));
		oneKeyShare.setCallback(new SimpleShareActionListener(this));
	}

	/**
	 * Opens the share menu built by initShare. It is public so code outside this class can call
	 * it.
	 */
	public void showShare() {
		oneKeyShare.show(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_web_view);
		// A missing type extra defaults to 4. A value outside 0 to 12 hits the empty default case,
		// leaving url unset and titleType at 0.
		switch (getIntent().getIntExtra("type", 4)) {
		case 0:
			// The current user's open id from preferences fills the %1$s placeholder as the openid
			// query value.
			url = String
					.format("http://service.example:8083/saturn/mercury/html5/getUserLevel?openid=%1$s",
							Tools.getCurrentUserOpenId(mPrefer));
			titleType = R.string.level_rights;
			break;
		case 1:
			url = "http://service.example:8083/saturn/mercury/html5/levelrule";
			titleType = R.string.exp_rules;
			break;
		case 2:
			// Types 2 and 3 load the same page and differ only in the title shown.
			url = "http://service.example/phone/cjwt.jsp";
			titleType = R.string.common_question;
			break;
		case 3:
			url = "http://service.example/phone/cjwt.jsp";
			titleType = R.string.operation_help;
			break;
		case 4:
			url = "http://service.example/phone/gy.jsp";
			titleType = R.string.about_mifeng;
			break;
		case 5:
			// Types 5, 6 and 9 to 12 take the address from the caller's url extra. The rest use
			// fixed addresses.
			url = getIntent().getStringExtra("url");
			titleType = R.string.mifeng_navigation;
			LogUtils.v("DEV10", "url = " + url);
			break;
		case 6:
			url = getIntent().getStringExtra("url");
			titleType = 0;
			LogUtils.v("DEV10", "url = " + url);
			break;
		case 7:
			url = "http://service.example/phone/rank.html";
			titleType = R.string.my_ranking;
			LogUtils.v("DEV10", "url = " + url);
			break;
		case 8:
			url = "http://service.example/phone/jfdh.jsp";
			titleType = R.string.useful_point_shop;
			LogUtils.v("DEV10", "url = " + url);
			break;
		case 9:
			url = getIntent().getStringExtra("url");
			titleType = R.string.sign_result;
			LogUtils.v("DEV10", "url = " + url);
			// The result is set as soon as the page opens, so the caller receives 156 whenever
			// this activity finishes, unless it is set again later.
			setResult(156);
			break;
		case 10:
			url = getIntent().getStringExtra("url");
			titleType = R.string.sign_record;
			LogUtils.v("DEV10", "url = " + url);
			break;
		case 11:
			url = getIntent().getStringExtra("url");
			titleType = R.string.my_job_status_2_extend_1_str;
			LogUtils.v("DEV10", "url = " + url);
			break;
		case 12:
			url = getIntent().getStringExtra("url");
			titleType = -1;
			LogUtils.v("DEV10", "url = " + url);
			break;
		default:
			break;
		}

		// The order is required: initViews creates headBar and webView, which bindListeners needs,
		// and listeners must be in place before loading starts.
		initViews();
		bindListeners();
		loadUrl();
	}

	@Override
	protected void onDestroy() {
		// The SDK is stopped only when it was started for a shareable page. This keeps stopSDK
		// paired with the earlier initSDK.
		if (shareEnabled)
			ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
