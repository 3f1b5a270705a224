/*
 * Shows the user's profile, counts and menu rows, and routes taps to the related screens.
 * onCreateView binds the views, and onActivityCreated takes the activity, app and preferences,
 * wires the clicks and does the first load. onResume reloads parts when shared flags on the app
 * object are raised, then redraws the red dots. Replies arrive in MyCountHandler,
 * SincerityMoneyHandler and WalletHandler, and JobChangeReceiver pushes changes between onStart
 * and onStop. All of them reach into this fragment's package-private fields.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.MyJPushReceiver;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.main.request2.MyBondTask;
import com.torbelor.seekparttimejob.main.request2.UserCountTask;
import com.torbelor.seekparttimejob.main.request2.WalletTask;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.my.ui.MyCollectCompanyAC;
import com.torbelor.seekparttimejob.my.ui.MyJobAC;
import com.torbelor.seekparttimejob.my.ui.MyRecommendAC;
import com.torbelor.seekparttimejob.my.ui.MySalaryAC;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalAuthAC;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.qrcode.ui.SignRecordJobAC;
import com.torbelor.seekparttimejob.set.ui.SetAC;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

/**
 * 我
 */
public class MyFragment extends Fragment implements OnClickListener {

	/**
	 * Package-private together with app and the count views, because the handlers and the receiver
	 * in this package read and write them directly.
	 */
	MainV2AC activity;
	GlobalApp app;
	private HeaderBar titleBar;
	private RelativeLayout headLayout; // 头像		
	private ImageView avatarImage; // 头像
	private TextView nameText, authText, professionText, phoneText;
	/**
	 * resumeId, phone and authStatus are filled by refreshUserInfo and forwarded to the
	 * identity-verification screen in onClick.
	 */
	private String resumeId;
	private String phone;
	private int authStatus;
	private LinearLayout collectJobsLayout; // 我的收藏(兼职)
	TextView collectJobsCountText;
	private LinearLayout collectCompaniesLayout; // 我的收藏(公司)
	TextView collectCompaniesCountText;
	private LinearLayout recommendJobsLayout; // 推荐兼职
	TextView recommendJobsCountText;
	/**
	 * Set by MyCountHandler alongside recommendJobsCountText.
	 */
	int recommendJobsCount;
	private LinearLayout sincerityMoneyLayout; // 诚意金
	TextView sincerityMoneyCountText;
	private RelativeLayout myJobsLayout; // 我的兼职
	TextView myJobsTitleText;
	private RelativeLayout signInRecordLayout; // 签到记录
	private RelativeLayout mySalaryLayout; // 我的工资
	private TextView mySalaryTitleText;
	private RelativeLayout walletLayout; // 我的钱包
	private RelativeLayout usefulPointLayout;//我的有用	
	private RelativeLayout setLayout; // 设置
	private SharedPreferences prefs;
	/**
	 * Non-null only between onStart and onStop, which is how onStop knows whether to unregister.
	 */
	private JobChangeReceiver jobChangeReceiver;
	/**
	 * Taken from the cached profile, replaced by the settings screen's result in onActivityResult,
	 * and sent back to that screen as freestatus.
	 */
	private String isFree;

	/**
	 * Runs from onCreateView, before onActivityCreated calls setListeners and refreshData, which
	 * both need these fields bound.
	 */
	private void bindViews(View parent) {
		titleBar = HeaderBar.createFullIntTitle(parent.findViewById(R.id.fm_my_head), R.string.my, false, 0, false, 0, false, 0, false, 0);
		headLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_head_rl);
		avatarImage = (ImageView) parent.findViewById(R.id.fm_my_head_portrait_civ);
		nameText = (TextView) parent.findViewById(R.id.fm_my_name_tv);
		authText = (TextView) parent.findViewById(R.id.fm_my_auth_tv);
		professionText = (TextView) parent.findViewById(R.id.fm_my_profession_tv);
		phoneText = (TextView) parent.findViewById(R.id.fm_my_phone_tv);
		collectJobsLayout = (LinearLayout) parent.findViewById(R.id.fm_my_collect_jobs_ll);
		collectJobsCountText = (TextView) parent.findViewById(R.id.fm_my_collect_jobs_count_tv);
		collectCompaniesLayout = (LinearLayout) parent.findViewById(R.id.fm_my_collect_companys_ll);
		collectCompaniesCountText = (TextView) parent.findViewById(R.id.fm_my_collect_companys_count_tv);
		recommendJobsLayout = (LinearLayout) parent.findViewById(R.id.fm_my_recommend_jobs_ll);
		recommendJobsCountText = (TextView) parent.findViewById(R.id.fm_my_recommend_jobs_count_tv);
		sincerityMoneyLayout = (LinearLayout) parent.findViewById(R.id.fm_my_sincerity_money_display_ll);
		sincerityMoneyCountText = (TextView) parent.findViewById(R.id.fm_my_sincerity_money_display_count_tv);
		myJobsLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_my_jobs_rl);
		myJobsTitleText = (TextView) parent.findViewById(R.id.fm_my_my_jobs_title_tv);
		signInRecordLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_sign_in_record_rl);
		mySalaryLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_my_salary_rl);
		mySalaryTitleText = (TextView) parent.findViewById(R.id.fm_my_my_salary_title_tv);
		walletLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_my_wallet_rl);
		usefulPointLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_my_useful_point_rl);
		setLayout = (RelativeLayout) parent.findViewById(R.id.fm_my_set_rl);
	}

	/**
	 * Every row funnels into onClick, which dispatches on the view id; professionText and
	 * phoneText get no listener.
	 */
	private void setListeners() {
		headLayout.setOnClickListener(this);
		nameText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		authText.setOnClickListener(this);
		collectJobsLayout.setOnClickListener(this);
		collectCompaniesLayout.setOnClickListener(this);
		recommendJobsLayout.setOnClickListener(this);
		sincerityMoneyLayout.setOnClickListener(this);
		myJobsLayout.setOnClickListener(this);
		signInRecordLayout.setOnClickListener(this);
		mySalaryLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		usefulPointLayout.setOnClickListener(this);
		setLayout.setOnClickListener(this);
	}

	/**
	 * Visitors, per Tools.isVisitor, skip both the count request and the profile lookup.
	 */
	private void refreshData() {
		if (!Tools.isVisitor(prefs)) {
			app.hasNewRecommendJob = false;
			loadCounts();
			refreshUserInfo();
		}
	}

	/**
	 * Final and package-private so JobChangeReceiver can call it. The reply is handed to a new
	 * MyCountHandler, and the token and openId are sent in that order.
	 */
	final void loadCounts() {
		// 获取数量
		UserCountTask countTask = new UserCountTask(activity, new MyCountHandler(this));
		countTask.execute(new String[] { Tools.getCurrentUserToken(prefs), Tools.getCurrentUserOpenId(prefs) });
	}


	/**
	 * Called on a tap of the sincerity-money row; SincerityMoneyHandler then decides which screen
	 * to open from the returned amount.
	 */
	private void loadSincerityMoney() {
		LoadingDialogManager.getInstance().showDialog(activity, getString(R.string.pdm_now_get_sinceritymoney_info), false);
		// 获取诚意金数据
		MyBondTask task = new MyBondTask(activity, new SincerityMoneyHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(prefs), Tools.getCurrentUserOpenId(prefs) });
	}
	
	/**
	 * Called on a tap of the wallet row; WalletHandler then opens either the wallet screen or the
	 * pay-password screen.
	 */
	private void loadWallet() {
		LoadingDialogManager.getInstance().showDialog(activity, getString(R.string.pdm_now_get_wallet_info), false);
		// 获取钱包数据
		WalletTask task = new WalletTask(activity, new WalletHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(prefs), Tools.getCurrentUserOpenId(prefs) });
	}

	/**
	 * Also called from onResume, where the visitor branch can be reached.
	 */
	private void refreshUserInfo() {
		if (Tools.isVisitor(prefs)) {
			nameText.setText(R.string.visitor);
		} else {
			// Looks up the cached profile for the current openId in the app's local database. If
			// no row matches, the views keep what they showed before.
			List<UserInfo> users = app.getDb().findAllByWhere(UserInfo.class, "openId = '" + Tools.getCurrentUserOpenId(prefs) + "'");
			if (users != null && users.size() > 0) {
				UserInfo userInfo = users.get(0);
				ImageUtils.loadImage(activity, userInfo.getAvatarUrl(), this.avatarImage, null, R.drawable.ic_app_icon);
				nameText.setText(userInfo.getName());
				professionText.setText(userInfo.getCareer());
				// Masks the middle digits: 12345678901 becomes 123****8901, keeping the first 3
				// characters and everything from index 7. A 7-character value becomes its first 3
				// plus ****, and 6 or fewer characters are shown unmasked.
				String phoneStr = new String(userInfo.getPhone());
				if (phoneStr.length() > 6) {
					phoneStr = phoneStr.substring(0, 3) + "****" + phoneStr.substring(7);
				}
				phoneText.setText(phoneStr);
				resumeId = userInfo.getResumeId();
				phone = userInfo.getPhone();
				isFree = userInfo.getIsFree();
				authStatus = userInfo.getAuthenticationStatus();
				// Only status 3 shows the verified icon, colour and text; every other value falls
				// to the unverified look.
				if (authStatus == 3) {
					Drawable drawable = getResources().getDrawable(R.drawable.ic_already_auth);
					// setCompoundDrawables uses the drawable's existing bounds, so they are set to
					// its minimum size first or the icon would not show.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					authText.setCompoundDrawables(drawable, null, null, null);
					authText.setTextColor(getResources().getColor(R.color.color_ffde02));
					authText.setText("已认证");
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.ic_un_auth);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					authText.setCompoundDrawables(drawable, null, null, null);
					authText.setTextColor(getResources().getColor(R.color.color_c6c6c6));
					authText.setText("未认证");
				}
			}
		}
	}

	/**
	 * 更新我的工资红点数据
	 */
	public void updateSalaryRedDot() {
		// The null check lets the receiver call this even when the views have not been bound yet.
		if(null != mySalaryTitleText){
			mySalaryTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_salary2, 0,
					R.drawable.ic_red_point, 0);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so the bound views are ready. activity, app and prefs must be
		// assigned before refreshData and before any handler or the receiver reads them.
		super.onActivityCreated(savedInstanceState);
		activity = (MainV2AC) getActivity();
		app = activity.getAppContext();
		prefs = activity.getSharedPrefs();
		// Cleared here as well as in refreshData, so a visitor's first onResume does not fire a
		// count request.
		app.hasNewRecommendJob = false;
		ShareSDK.initSDK(activity);
		setListeners();
		refreshData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only the settings screen started with code 45 and returning result 159 updates isFree,
		// so the next launch of that screen gets the new value.
		case 45:
			if (resultCode == 159) {
				if (data != null) {
					isFree = data.getStringExtra("isFree");
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fm_my_head_rl:
		case R.id.fm_my_head_portrait_civ:
			// 个人信息
			Intent personalOnline = new Intent(activity, PersonalCenterMainAC.class);
			personalOnline.putExtra("from", 0);
			startActivity(personalOnline);
			break;
		case R.id.fm_my_auth_tv:
		    // 实名认证
		    Intent personalAuth = new Intent(activity, PersonalAuthAC.class);
		    // These come from refreshUserInfo; until it has filled them, as for a visitor, they
		    // are null, null and 0.
		    personalAuth.putExtra("resumeId", resumeId);
		    personalAuth.putExtra("phone", phone);
		    personalAuth.putExtra("isAuth",authStatus);
		    startActivity(personalAuth);
		    break;
		case R.id.fm_my_collect_jobs_ll:
			// 我收藏的兼职
			startActivity(new Intent(activity, MyCollectAC.class));
			break;
		case R.id.fm_my_collect_companys_ll:
			// 我收藏的公司
			startActivity(new Intent(activity, MyCollectCompanyAC.class));
			break;
		case R.id.fm_my_recommend_jobs_ll:
			// 推荐的兼职
			startActivity(new Intent(activity, MyRecommendAC.class));
			break;
		case R.id.fm_my_sincerity_money_display_ll:
			loadSincerityMoney();
			break;
		case R.id.fm_my_my_jobs_rl:
			// 我的兼职
			startActivity(new Intent(activity, MyJobAC.class));

			break;
		case R.id.fm_my_my_salary_rl:
			// 我的工资
			Intent intent = new Intent(activity, MySalaryAC.class);
			intent.putExtra("partTimeId", "");
			startActivity(intent);
			break;
		case R.id.fm_my_my_wallet_rl:
			// 我的钱包
			loadWallet();
			break;
		case R.id.fm_my_sign_in_record_rl:
			// 签到记录
			startActivity(new Intent(activity, SignRecordJobAC.class));
			break;
		case R.id.fm_my_my_useful_point_rl:
			// 我的有用
			Intent intent2 = new Intent(activity,SimpleWebViewAC.class);
			intent2.putExtra("type", 8);
			startActivity(intent2);
			break;
		case R.id.fm_my_set_rl:
			// 设置
			Intent intent3 = new Intent(activity, SetAC.class);
			intent3.putExtra("freestatus", isFree);
			// Started for a result under code 45, which onActivityResult checks.
			startActivityForResult(intent3, 45);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.v("YXD8", "MyFM onCreateView");
		// Not attached here (false) because the fragment manager adds the returned view to
		// container itself.
		View parent = inflater.inflate(R.layout.fm_my, container, false);
		bindViews(parent);
		return parent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.v("YXD8", "MyFM onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.v("YXD8", "MyFM onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.v("YXD8", "MyFM onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.v("YXD8", "MyFM onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.v("YXD8", "MyFM onResume");
		// A raised isChatReady triggers one profile reload, then the flag is cleared.
		if (app.isChatReady) {
			refreshUserInfo();
			app.isChatReady = false;
		}
		// Counts reload only when a flag was raised (a new recommended job, a collect or follow
		// change); clearing them keeps the next resume from reloading again.
		if (app.hasNewRecommendJob || app.collectChanged || app.favoritesChanged) {
			loadCounts();
			app.hasNewRecommendJob = false;
			app.collectChanged = false;
			app.favoritesChanged = false;
		}
		// The salary dot follows app.hasNewSalaryConfirm, which JobChangeReceiver raises. Both
		// branches set the left icon so that the right one can be added or removed.
		if(app.hasNewSalaryConfirm){
			mySalaryTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_salary2, 0,
					R.drawable.ic_red_point, 0);
		} else {
			mySalaryTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_salary2, 0,
                    0, 0);
		}
		// The my-jobs dot is recomputed from Tools.haveChangedJobsId on each resume, replacing
		// whatever the receiver drew earlier.
		if(Tools.haveChangedJobsId(activity)){
			myJobsTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_partjob, 0,
					R.drawable.ic_red_point, 0);
		} else{
			myJobsTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_partjob, 0,
					0, 0);
		}
		// Pairs with the showMyUnreadPoint call made in JobChangeReceiver.
		activity.updateMyUnreadPoint();
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtils.v("YXD8", "MyFM onStart");
		// A new receiver is made on each start and registered on the activity, so broadcasts reach
		// the fragment only while it is started.
		IntentFilter filter = new IntentFilter();
		filter.addAction("bee_action_notify_recoomend_job_count_changed");
		filter.addAction("bee_action_notify_my_job_process_changed");
		jobChangeReceiver = new JobChangeReceiver(this);
		activity.registerReceiver(jobChangeReceiver, filter);
		// Kept true while the fragment is started; onStop sets it back to false.
		MyJPushReceiver.isMainActive = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.v("YXD8", "MyFM onStop");
		MyJPushReceiver.isMainActive = false;
		// Unregistering a receiver that is not registered throws IllegalArgumentException; the
		// null check and reset allow only one unregister per registration.
		if (jobChangeReceiver != null) {
			activity.unregisterReceiver(jobChangeReceiver);
			jobChangeReceiver = null;
		}
	}
}
