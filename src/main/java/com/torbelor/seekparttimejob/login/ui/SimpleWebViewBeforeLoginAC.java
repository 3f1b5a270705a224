/*
 * Shows a web page in a WebView for screens reached before login. A "from" extra of 0 loads the
 * URL passed in the "url" extra under the app-name title. A value of 1 loads a fixed
 * user-agreement page. The page and chrome clients and the back-icon listener all receive this
 * activity.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 这个页面适用于登录前的H5页面
 * 
 */
public class SimpleWebViewBeforeLoginAC extends BaseAC {
	private HeaderBar titleBar;
	/** 标题资源id **/
	private int titleRes;
	/** 页面url **/
	private String pageUrl;
	private WebView webView;
	ProgressBar progressBar;
	int fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_web_view);
		// A missing extra defaults to 0, which takes the caller-supplied URL path.
		fromType = getIntent().getIntExtra("from", 0);
		switch (fromType) {
		case 0:
			pageUrl = getIntent().getStringExtra("url");
			titleRes = R.string.app_name;
			break;
		case 1:
			pageUrl = "http://parttime.example/phone/tk.jsp";
			titleRes = R.string.user_agreement;
			break;
		}
		initViews();
		bindListeners();
		loadPage();
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_swv_head),
				titleRes, true, R.drawable.ic_head_back, false, 0, false, 0);
		webView = (WebView) findViewById(R.id.ac_swv_content_wv);
		progressBar = (ProgressBar) findViewById(R.id.ac_swv_loading_pb);
		WebSettings webSettings = webView.getSettings();
		// Wide viewport and overview mode scale the page to fit the screen width, and the two zoom
		// settings allow pinch zoom with built-in controls.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
	}

	/**
	 * 给所有控件设置事件监听器
	 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new WebViewBackClickListener(this));
		webView.setWebViewClient(new SimpleWebViewClient(this));
		webView.setWebChromeClient(new SimpleWebViewChromeClient(this));
	}
	
	@Override
	public void onBackPressed() {
		// For the URL case, back does not return to the previous screen; goToNextPage routes
		// onward through Tools.judgeGoToWhere. The agreement page closes normally.
		if(fromType == 0) {
			goToNextPage();
		} else {
			super.onBackPressed();
		}
	}

	private void loadPage() {
		webView.loadUrl(pageUrl);
	}

	/**
	 * 跳转到下个页面
	 */
	final void goToNextPage() {
		Tools.judgeGoToWhere(this, mApp, mPrefer);
	}
}
