/*
 * Main job page. It has a header with left, search and right icons, five job-category tabs, a
 * sliding ad banner above the job list, and a loading area whose text reloads when tapped.
 * onCreateView finds the views; onActivityCreated then sets listeners and builds the tabs, ad slot
 * and list header before the first load. The selected tab's text goes as the category to
 * AdvertHomeTask, whose reply is handled by PartTimeJobListHandler. The helper animation and load
 * listeners read adLayout, headerRect, adHeight and adCloseImage directly, so these fields are
 * package-visible.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.MyJPushReceiver;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.main.model.Notice;
import com.torbelor.seekparttimejob.main.request2.AdvertHomeTask;
import com.torbelor.seekparttimejob.main.request2.AnnouncementTask;
import com.torbelor.seekparttimejob.main.request2.DailySignTask;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.search.ui.SearchV2AC;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.ScreenUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;
import java.util.List;

public class MainPageFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onActivityCreated; it supplies the token and open id for every request.
	 */
	private SharedPreferences preferences;
	GlobalApp app;
	/**
	 * Announcement behind the ad banner, read by updateAd and by the banner click. It is never
	 * assigned in this class.
	 */
	Notice notice;

	/**
	 * Host cast in onActivityCreated; used as the Context for tasks, inflation, intents and
	 * receiver registration.
	 */
	MainV2AC activity;
	
	private int screenWidth;

	private ImageView leftImage;
	private ImageView rightImage;
	TextView unreadPoint;
	
	private RelativeLayout searchLayout;
	private LinearLayout tabContainer;
	
	private TextView salesTab;
	private TextView sendOrdersTab;
	private TextView waiterTab;
	private TextView internTab;
	private TextView publicityTab;
	/**
	 * selectTab clears this tab before marking the next one, so only one tab shows as selected.
	 */
	private TextView selectedTab;
	
	ListView listView;
	
	/**
	 * Spacer in the list header whose height follows the banner's slide, pushing the list down
	 * while the ad shows.
	 */
	View headerRect;
	
	PartTimeJobAdapter adapter;
	List<PartTimeJob> jobs;
	
	/**
	 * Text of the selected tab, sent as the category with every list load.
	 */
	private String currentTab = "";
	
	RelativeLayout adLayout;
	private ImageView adImage;
	ImageView adCloseImage;
	/**
	 * Banner height in pixels; it is also the slide distance in both directions.
	 */
	int adHeight;
	
	RelativeLayout loadingLayoutRoot;
	CustomLoadingLayout loadingLayout;
	TextView loadingText;
	
	private NewActiveReceiver recommendReceiver;
	
	/**
	 * Latest list load; loadJobList cancels it before starting another.
	 */
	private AdvertHomeTask loadTask;
	
	/**
	 * Despite its name, this requests announcements through AnnouncementTask and sends the reply
	 * to NoticeHandler with false. Params are the saved token (the literal "token" when none is
	 * saved), message type and first-request flag as decimal strings, and a constant "1".
	 * setUpView calls it with 0 and 1.
	 */
	private void fetchJobs(int messageType, int isFristRequest) {
		new AnnouncementTask(activity, new NoticeHandler(this, false)).
		execute(preferences.getString("last_login_suc_token", "token"), 
				new StringBuilder(String.valueOf(messageType)).toString(), 
				new StringBuilder(String.valueOf(isFristRequest)).toString(), 
				"1");
	}

	/**
	 * Must run before bindListeners and setUpView, which use these fields. Tabs are not looked up
	 * here because addTabs creates them in code.
	 */
	private void bindViews(View view) {
		leftImage = (ImageView) view.findViewById(R.id.fm_mp_head_left_iv);
		rightImage = (ImageView) view.findViewById(R.id.fm_mp_head_right_iv);
		unreadPoint = (TextView) view.findViewById(R.id.fm_mp_head_right_unread_point);
		
		searchLayout = (RelativeLayout) view.findViewById(R.id.fm_mp_head_search_rl);
		tabContainer = (LinearLayout) view.findViewById(R.id.fm_mp_tab_type_container_ll);
		listView = (ListView) view.findViewById(R.id.fm_mp_ltv);
		
		adLayout = (RelativeLayout) view.findViewById(R.id.fm_mp_ad_rl);
		adImage = (ImageView) view.findViewById(R.id.fm_mp_ad_iv);
		adCloseImage = (ImageView) view.findViewById(R.id.fm_mp_ad_close_iv);
		
		loadingLayoutRoot = (RelativeLayout) view.findViewById(R.id.fm_mp_loading_rl);
		loadingLayout = (CustomLoadingLayout) view.findViewById(R.id.fm_mp_loading_cll);
		loadingText = (TextView) view.findViewById(R.id.fm_mp_loading_tv);
	}

	/**
	 * Flattens the job into a string map as the dataMap extra and opens JobDetailsAC for a result
	 * with request code 29.
	 */
	void openJobDetails(PartTimeJob job) {
		HashMap<String, String> jobMap = Tools.convertToHashMap(job);
		Intent intent = new Intent(activity, JobDetailsAC.class);
		intent.putExtra("dataMap", jobMap);
		startActivityForResult(intent, 29);
	}
	
	/**
	 * Compares title with each tab's string resource. A title matching none leaves no tab
	 * selected, because the old one is already cleared.
	 */
	private void selectTab(String title) {
		if (selectedTab != null) {
			selectedTab.setSelected(false);
		}
		if (getString(R.string.tab_sales).equals(title)) {
			salesTab.setSelected(true);
			selectedTab = salesTab;
		} else if (getString(R.string.tab_send_orders).equals(title)) {
			sendOrdersTab.setSelected(true);
			selectedTab = sendOrdersTab;
		} else if (getString(R.string.tab_waiter).equals(title)) {
			waiterTab.setSelected(true);
			selectedTab = waiterTab;
		} else if (getString(R.string.tab_intern).equals(title)) {
			internTab.setSelected(true);
			selectedTab = internTab;
		} else if (getString(R.string.tab_publicity).equals(title)) {
			publicityTab.setSelected(true);
			selectedTab = publicityTab;
		}
		
		
	}

	/**
	 * Every click goes to onClick, which switches on view id. The close icon starts unclickable
	 * and becomes clickable only after the banner has slid in.
	 */
	private void bindListeners() {
		leftImage.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		adLayout.setOnClickListener(this);
		adCloseImage.setOnClickListener(this);
		adCloseImage.setClickable(false);
		loadingText.setOnClickListener(this);
		
		listView.setOnItemClickListener(new JobItemClickListener(this));
	}

	/**
	 * Order matters. screenWidth must exist before addTabs and layoutAdBanner size from it, and
	 * salesTab must exist before it is selected and its text becomes currentTab for the first
	 * loadJobList.
	 */
	private void setUpView() {
		screenWidth = ScreenUtils.getScreenWidth(activity);
		LogUtils.v("YXD11", "mScreenWidth = " + screenWidth);
		
		addTabs();
		
		layoutAdBanner();
		
		addListHeaderFooter();
		
		salesTab.setSelected(true);
		selectedTab = salesTab;
		currentTab = selectedTab.getText().toString();
		
		loadJobList();
		fetchJobs(0, 1);
	}

	private void layoutAdBanner() {
		// 9/32 of the screen width with integer division: a 1080 px screen gives 9720 / 32 =
		// 303.75, truncated to 303.
		adHeight = screenWidth * 9 / 32;
		RelativeLayout.LayoutParams arp = (RelativeLayout.LayoutParams) adLayout
				.getLayoutParams();
		arp.height = adHeight;
		adLayout.setLayoutParams(arp);
		// Starts a full height above its slot and hidden; showAd later animates the offset from
		// -adHeight to 0.
		adLayout.setTranslationY(-adHeight);
		adLayout.setVisibility(View.GONE);
	}

	private void addTabs() {
		// Each tab is 2/9 of the screen, so the five together are 10/9 of it. On a 1080 px screen
		// that is 240 px each, 1200 px in total.
		int mtw = screenWidth * 2 / 9;
		
		// Every tab inflates this same layout. onClick recognises a tab tap by the id
		// layout_mp_tab_tv, so tabs carry that id rather than one per tab.
		salesTab = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_mainpage_tab, null);
		salesTab.setWidth(mtw);
		salesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_sales_selector, 0, 0);
		salesTab.setText(R.string.tab_sales);
		tabContainer.addView(salesTab);
		salesTab.setOnClickListener(this);
		
		sendOrdersTab = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_mainpage_tab, null);
		sendOrdersTab.setWidth(mtw);
		sendOrdersTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_send_orders_selector, 0, 0);
		sendOrdersTab.setText(R.string.tab_send_orders);
		tabContainer.addView(sendOrdersTab);
		sendOrdersTab.setOnClickListener(this);
		
		waiterTab = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_mainpage_tab, null);
		waiterTab.setWidth(mtw);
		waiterTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_waiter_selector, 0, 0);
		waiterTab.setText(R.string.tab_waiter);
		tabContainer.addView(waiterTab);
		waiterTab.setOnClickListener(this);
		
		internTab = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_mainpage_tab, null);
		internTab.setWidth(mtw);
		internTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_intern_selector, 0, 0);
		internTab.setText(R.string.tab_intern);
		tabContainer.addView(internTab);
		internTab.setOnClickListener(this);
		
		publicityTab = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_mainpage_tab, null);
		publicityTab.setWidth(mtw);
		publicityTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_publicity_selector, 0, 0);
		publicityTab.setText(R.string.tab_publicity);
		tabContainer.addView(publicityTab);
		publicityTab.setOnClickListener(this);
	}
	
	/**
	 * Header and footer inflate the same layout. Only the header's rect is kept and resized, while
	 * the footer keeps its layout height.
	 */
	private void addListHeaderFooter() {
		LinearLayout headerView = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.layout_mainpage_list_header_and_footer, null);
		headerRect = headerView.findViewById(R.id.layout_mp_list_handf_rect);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerRect
				.getLayoutParams();
		// Zero while the banner is hidden, so the list starts flush; AdAnimUpdateListener grows it
		// to adHeight during the slide-in.
		lp.height = 0;
		headerRect.setLayoutParams(lp);
		
		LinearLayout footerView = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.layout_mainpage_list_header_and_footer, null);
		
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
	}

	// 用来加载工作列表
	private void loadJobList() {
		// The previous task is cancelled and dropped, so only the newest load is tracked.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		
		// The list stays hidden behind the spinner until the reply arrives; the retry text is
		// hidden meanwhile.
		listView.setVisibility(View.GONE);
		loadingLayoutRoot.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.GONE);
		loadTask = new AdvertHomeTask(activity, new PartTimeJobListHandler(this));
		String token = Tools.getCurrentUserToken(preferences);
		String[] params = new String[] { token, currentTab };
		loadTask.execute(params);
	}
	
	/**
	 * Replaces the list with a no-match text. The text keeps its click listener, so tapping it
	 * reloads the current tab.
	 */
	final void showNoMatchingJobs(){
		listView.setVisibility(View.GONE);
		loadingLayoutRoot.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.load_my_jobs_no_match_condition_datas);
		loadingText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Disables close first so a second tap cannot start another hide. The offset then animates
	 * from 0 to -adHeight over 1000 ms, shrinking headerRect back to 0, and AdHideAnimListener
	 * sets the banner GONE at the end.
	 */
	private void hideAd(){
		adCloseImage.setClickable(false);
		final ValueAnimator animator = ValueAnimator.ofInt(0, -adHeight);
		animator.setDuration(1000);
		animator.addUpdateListener(new AdAnimUpdateListener(this));
		animator.addListener(new AdHideAnimListener(this));
		animator.start();
	}
	
	private void registerVisitor() {
		LoadingDialogManager.getInstance().showDialog(
				activity,
				getString(R.string.pdm_now_is_registration),
				false);
		new DailySignTask(activity, new ToastMessageHandler(
				this)).execute(Tools.getCurrentUserToken(preferences),
				Tools.getCurrentUserOpenId(preferences));
	}
	
	/**
	 * Made visible before animating so the frames are drawn. Over 1000 ms the offset runs from
	 * -adHeight to 0 while headerRect grows from 0 to adHeight; the close icon becomes clickable
	 * only at the end.
	 */
	protected void showAd() {
		adLayout.setVisibility(View.VISIBLE);
		final ValueAnimator animator = ValueAnimator.ofInt(-adHeight, 0);
		animator.setDuration(1000);
		animator.addUpdateListener(new AdAnimUpdateListener(this));
		animator.addListener(new AdShowAnimListener(this));
		animator.start();
	}
	
	/**
	 * With true, it loads notice's picture into the banner with a placeholder, and the slide-in
	 * starts only after that load completes; with no notice, nothing happens. With false, the
	 * banner slides out.
	 */
	public void updateAd(boolean useIt) {
		if (useIt) {
			if (notice != null) {
				ImageUtils.loadImage(activity, notice.getPicUrl(), adImage,
						new AdImageLoadListener(this),R.drawable.ic_default_main_ad_loading_rectangle_pic);
			}
		} else {
			hideAd();
		}
	}
	
	/**
	 * The null check covers calls made before onCreateView has found the dot.
	 */
	public void showUnreadPoint() {
		if (unreadPoint != null) {
			unreadPoint.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Views are already found by now. activity, preferences and app must be set before
	 * bindListeners and setUpView use them, and the host must be MainV2AC or the cast throws.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MainV2AC) getActivity();
		preferences = activity.getSharedPrefs();
		app = activity.getAppContext();
		bindListeners();
		setUpView();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fm_mp_head_left_iv:
			// Visitors are asked to register instead. Anyone else runs registerVisitor, which
			// shows a non-cancelable dialog and sends the DailySignTask reply to
			// ToastMessageHandler.
			if (Tools.isVisitor(preferences)) {
				Tools.inviteToRegist(activity, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_sign));
			} else {
				registerVisitor();
			}
			break;
		case R.id.fm_mp_head_search_rl:
			Intent searchIntent = new Intent(activity, SearchV2AC.class);
			startActivity(searchIntent);
			break;
		case R.id.fm_mp_head_right_iv:
			// Clears both the dot and the app-wide flag, so onResume does not show the dot again
			// on return.
			unreadPoint.setVisibility(View.GONE);
			app.hasNewRecommendActive = false;
			Intent recommendActiveIntent = new Intent(activity, ActiveAC.class);
			startActivity(recommendActiveIntent);
			break;
		case R.id.layout_mp_tab_tv:
			if (v instanceof TextView) {
				// A tap on the already-selected tab is ignored, so it does not reload the same
				// category.
				if (!v.isSelected()) {
					v.setSelected(true);
					String title = ((TextView) v).getText().toString();
					selectTab(title);
					// 分类加载
					currentTab = title;
					// 重新加载数据
					loadJobList();
				}
			}
			break;
		case R.id.fm_mp_ad_rl:
			if (notice != null) {
				String html = notice.getHttpUrl();
				if (!TextUtils.isEmpty(html)) {
					// httpUrl holds up to three ';'-separated parts: page url, share url
					// and share picture url. Missing parts are taken as empty.
					String[] h5s = html.split(";", -1);
					String url = h5s[0];
					String shareUrl = h5s.length > 1 ? h5s[1] : "";
					String sharePicUrl = h5s.length > 2 ? h5s[2] : "";
					// An empty page url means the activity is not online yet. A toDate at or
					// before the current time in milliseconds means it has ended. Only otherwise
					// is the page opened.
					if (TextUtils.isEmpty(url)) {
						Toast.makeText(
								activity,
								R.string.toast_activity_is_not_online_yet_please_wait,
								Toast.LENGTH_SHORT).show();
					} else if (notice.getToDate() <= System
							.currentTimeMillis()) {
						Toast.makeText(activity,
								R.string.toast_activity_is_end_please_join_ohter,
								Toast.LENGTH_SHORT).show();
					} else {
						// Adds the user's open id and os=1 as query parameters, so page.html
						// becomes page.html?openid=ID&os=1.
						url += "?openid="
								+ Tools.getCurrentUserOpenId(activity) + "&os="
								+ "1";
						Intent intent = new Intent(activity,
								SimpleWebViewAC.class);
						intent.putExtra("type", 12);
						intent.putExtra("url", url);
						intent.putExtra("shareUrl", shareUrl);
						intent.putExtra("title", notice.getTitle());
						intent.putExtra("content",
								notice.getContent());
						intent.putExtra("sharePicUrl", sharePicUrl);
						startActivity(intent);
					}
				}
			}
			break;
		case R.id.fm_mp_ad_close_iv:
			updateAd(false);
			break;
		// A retry tap reloads the current tab, showing the spinner in place of the text.
		case R.id.fm_mp_loading_tv:
			if (activity != null) {
				loadingText.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				loadingLayoutRoot.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
				loadJobList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		LogUtils.v("YXD8", "MainPageFM onCreateView");
		// Inflated with no parent, so the root's XML layout params are ignored and the container
		// supplies its own.
		View root = inflater.inflate(R.layout.fm_main_page, null);

		// Only views are found here; listeners and content wait for onActivityCreated, when the
		// host activity is known.
		bindViews(root);
		return root;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.v("YXD8", "MainPageFM onDestroy");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.v("YXD8", "MainPageFM onDestroyView");
	}
	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.v("YXD8", "MainPageFM onDetach");
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.v("YXD8", "MainPageFM onPause");
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.v("YXD8", "MainPageFM onResume");
		// Syncs the dot with the app-wide flag on every resume, so a flag set while the page was
		// away now shows.
		if(app.hasNewRecommendActive){
			unreadPoint.setVisibility(View.VISIBLE);
		}else{
			unreadPoint.setVisibility(View.GONE);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.v("YXD8", "MainPageFM onStart");
		IntentFilter ifl = new IntentFilter();
		// The receiver exists only between onStart and onStop; every registration here is paired
		// with the removal in onStop.
		ifl.addAction("bee_action_notify_have_new_recommend_active");
		
		recommendReceiver =  new NewActiveReceiver(this);
		activity.registerReceiver(recommendReceiver, ifl);
		
		// Static flag on MyJPushReceiver, true while this page is started and reset in onStop.
		MyJPushReceiver.isActiveListVisible = true;

	}
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.v("YXD8", "MainPageFM onStop");
		MyJPushReceiver.isActiveListVisible = false;
		// The null check and the reset ensure each registration is unregistered only once.
		if (recommendReceiver != null) {
			activity.unregisterReceiver(recommendReceiver);
			recommendReceiver = null;
		}
	}
}
