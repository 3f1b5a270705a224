/*
 * Settings screen whose rows open password change, three help pages, feedback, a ShareSDK share
 * menu, cache clearing, version update and logout. onCreate reads the freestatus extra,
 * initialises ShareSDK and starts a token check through TokenCheckTask and VersionCheckHandler. It
 * then binds views, wires listeners and sets the initial state. The radar switch reflects
 * freeStatus and reports changes to SetSelectionListener. saveFreeStatus sends a value to the
 * server with FreeSwitchHandler, and updateLocalFreeStatus writes it to the local UserInfo row.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.chatlogin.ChatLoginHelper;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.SwitchView;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.task.TokenCheckTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 功能：设置
 */
public class SetAC extends AfterLoginBaseAC implements View.OnClickListener {
	//头部
	private HeaderBar titleBar;
	//决定雷达开关
	private SwitchView radarSwitch;
	//各个选项
	private RelativeLayout mpRow, cqRow, ohRow, amRow, ccRow, saRow, feedbackRow;
	//版本升级
	RelativeLayout versionRow;
	//版本
	TextView versionText;
	//退出按钮
	private Button logoutButton;
	
	/**
	 * Built in initShare() during onCreate and shown in showShareMenu(). The share row relies on
	 * initShare() having run first.
	 */
	private OnekeyShare shareMenu;
	
	/**
	 * updateType, updateUrl, remoteVersionCode and updateContent are handed to
	 * Tools.judgeWhetherUpdateVersion when the version row is tapped; updateType starts at 0 and
	 * remoteVersionCode defaults to 0.
	 */
	int updateType = 0;
	//新版本url
	String updateUrl;
	//本版本信息
	int localVersionCode;
	//新版本号
	int remoteVersionCode;
	//新版本更新说明
    String updateContent;
    
    /**
     * Read from the "freestatus" extra. syncRadarSwitch() maps it onto the radar switch.
     */
    String freeStatus;

    private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_set_head), R.string.menu_set, true, R.drawable.ic_head_back, false, 0, false, 0);
		//开关
		radarSwitch = (SwitchView) findViewById(R.id.ac_set_radar_sv);
		//修改密码
		mpRow = (RelativeLayout) findViewById(R.id.ac_set_mp_rl);
		//常见问题
		cqRow = (RelativeLayout) findViewById(R.id.ac_set_cq_rl);
		//操作帮助
		ohRow = (RelativeLayout) findViewById(R.id.ac_set_oh_rl);
		//关于我们
		amRow = (RelativeLayout) findViewById(R.id.ac_set_am_rl);
		//版本升级
		versionRow = (RelativeLayout) findViewById(R.id.ac_set_vu_rl);
		//版本
		versionText = (TextView) findViewById(R.id.ac_set_vu_cur_version_tv);
		//清除缓存
		ccRow = (RelativeLayout) findViewById(R.id.ac_set_cc_rl);
		
		logoutButton = (Button) findViewById(R.id.ac_set_login_out_btn);
		
		saRow = (RelativeLayout) findViewById(R.id.ac_set_sa_rl);
		
		feedbackRow = (RelativeLayout) findViewById(R.id.ac_set_fb_rl);
	}
	
	/**
	 * 更新开关状态
	 * @param isFree 开关状态
	 */
	final void saveFreeStatus(String isFree){
		// Keys and values are built in parallel, so key i pairs with value i: id with the resume
		// id, openId with the open id, isfree with isFree.
		ArrayList<String> keyList = new ArrayList<String>();
    	keyList.add("id");
    	keyList.add("openId");
    	keyList.add("isfree");
    	
    	ArrayList<String> conditionList = new ArrayList<String>();
    	conditionList.add(Tools.getCurrentUserResumeId(mPrefer));
    	conditionList.add(Tools.getCurrentUserOpenId(mPrefer));
    	conditionList.add(isFree);
    	
    	// FreeSwitchHandler is given isFree along with the activity, and the call carries the
    	// current user's token.
    	Tools.saveUserInfo(keyList, conditionList, this,
				new FreeSwitchHandler(this, isFree),
				Tools.getCurrentUserToken(mPrefer));
	}

	private void bindListeners() {
		//监听器
		titleBar.setLeftIconListener(new SetFinishListener(this));
		
		mpRow.setOnClickListener(this);
		cqRow.setOnClickListener(this);
		ohRow.setOnClickListener(this);
		amRow.setOnClickListener(this);
		versionRow.setOnClickListener(this);
		// The version row has a listener but starts non-clickable, so taps do nothing until
		// setClickable(true) is called on it.
		versionRow.setClickable(false);
		ccRow.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		saRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		
		radarSwitch.setOnSwitchStateChangeListener(new SetSelectionListener(this));
	}
	
	
	/**
	 * 保存至数据库
	 * @param isFree 开关状态
	 */
	final void updateLocalFreeStatus(String isFree){
        String whereStr = "openId = '" + Tools.getCurrentUserOpenId(mPrefer) + "'";
		FinalDb db = mApp.getDb();
		// Only the first matching UserInfo row is changed; if none match, nothing is written.
		List<UserInfo> entityList = db.findAllByWhere(UserInfo.class, whereStr);
		if (entityList != null && entityList.size() > 0) {
			UserInfo info = entityList.get(0);
			info.setIsFree(isFree);
			LogUtils.d("YXD10", info.toString());
			db.update(info, whereStr);
		}
	}

	/**
	 * 功能：初始化控件状态
	 */
	private void initState(){
		//设置版本
		versionText.setText(Tools.getVersionName(this));
		//雷达的开关状态设置
		syncRadarSwitch();
		// Builds the share menu now, so showShareMenu() always has one to show.
		initShare();
	}
	
	/**
	 * 设置开关状态
	 */
	final void syncRadarSwitch(){
		// The switch is the inverse of the flag: "1" sets state 0 and "0" sets state 1; null or
		// any other value leaves the switch as it is.
		if ("1".equals(freeStatus)) {
			radarSwitch.setState(0);
		} else if ("0".equals(freeStatus)) {
			radarSwitch.setState(1);
		}
	}
	
	/**
	 * 弹出清除缓存窗口
	 */
	private void showClearCacheDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this,getString(R.string.clear_cache), getString(R.string.is_sure_clear_pic_cache),1);

		dialog.setConfirmText(R.string.clear_cache);

		// The confirm action is handled by ClearPicCacheListener, which is given the dialog.
		dialog.setConfirmListener(new ClearPicCacheListener(this,dialog));

		dialog.show();
	}
	
	/**
	 * 功能：版本检测<br>
	 */
	private void checkVersion() {
		//当前版本信息
		localVersionCode = Tools.getVersionCode(this);
		
		// Stores the installed version code first, then starts the token check with the current
		// token; the reply goes to VersionCheckHandler.
		TokenCheckTask checkTask = new TokenCheckTask(this,
				new VersionCheckHandler(this));
		checkTask.execute(Tools.getCurrentUserToken(mPrefer));
	}
	
	/**
	 * 设置分享信息
	 */
	private void initShare(){
		String shareContent = getString(R.string.share_app_content_text);
		// Builds a second text, the share text plus a space and the app page address, which
		// ShareCustomizer receives together with the plain share text.
		String SINA_WEIBO_SHARE_TEXT =shareContent + " " + "http://a.app.qq.com/o/simple.jsp?pkgname=com.torbelor.seekparttimejob";
		LogUtils.v("WLL", "SHARE_URL = http://a.app.qq.com/o/simple.jsp?pkgname=com.torbelor.seekparttimejob");
		LogUtils.v("WLL", "SINA_WEIBO_SHARE_TEXT = " + SINA_WEIBO_SHARE_TEXT);
		shareMenu = new OnekeyShare();
		//关闭sso授权
		shareMenu.disableSSOWhenAuthorize(); 
		shareMenu.setTitle(getString(R.string.share_app_title));
		// titleUrl是标题的网络链接
		shareMenu.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.torbelor.seekparttimejob");

		shareMenu.setText(shareContent);
		
		shareMenu.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.torbelor.seekparttimejob");
		
		// comment是我对这条分享的评论
		shareMenu.setComment("");
		// site是分享此内容的网站名称
		shareMenu.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		shareMenu.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.torbelor.seekparttimejob");
		shareMenu.setShareContentCustomizeCallback(new ShareCustomizer(this, SINA_WEIBO_SHARE_TEXT, shareContent));
		// Share outcomes are delivered to ShareActionListener.
		shareMenu.setCallback(new ShareActionListener(this));
	}
	
	private void showShareMenu(){
		shareMenu.show(this);
	}
	
	private void logout(){
		// Logout is handed entirely to ChatLoginHelper, along with the application object.
		ChatLoginHelper.logout(this, mApp);
	}

	@Override
	public void onClick(View v) {
		// intent is used only by the three help rows, which differ only in the type extra 2, 3 or
		// 4 sent to SimpleWebViewAC.
		Intent intent;
		
		switch (v.getId()) {
		//修改密码
		case R.id.ac_set_mp_rl:
			startActivity(new Intent(this, ModifyPwdAC.class));
			break;
			//常见问题
		case R.id.ac_set_cq_rl:
			intent = new Intent(this, SimpleWebViewAC.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
			//操作帮助
		case R.id.ac_set_oh_rl:
			intent = new Intent(this, SimpleWebViewAC.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
			//关于我们
		case R.id.ac_set_am_rl:
			intent = new Intent(this, SimpleWebViewAC.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.ac_set_fb_rl:
			startActivity(new Intent(this, AdviceAC.class));
			break;
		case R.id.ac_set_sa_rl:
			showShareMenu();
			break;
			//清除缓存
		case R.id.ac_set_cc_rl:
			showClearCacheDialog();
			break;
		case R.id.ac_set_vu_rl:
			// Passes the stored update fields; if nothing has set them, updateUrl and
			// updateContent are null and both codes are 0.
			Tools.judgeWhetherUpdateVersion(this, updateUrl, updateContent, remoteVersionCode, updateType, false);
			break;
		case R.id.ac_set_login_out_btn:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set);
		// Must be read before initState(), because syncRadarSwitch() reads freeStatus.
		freeStatus = getIntent().getStringExtra("freestatus");
		//初始化分享sdk
		ShareSDK.initSDK(this);
		//版本信息
        checkVersion();
		// ShareSDK is initialised above, before initShare() builds the OnekeyShare.
		initViews();
		// bindListeners() and initState() both use the views from initViews(), so they run after
		// it.
		bindListeners();
		initState();
	}
}
