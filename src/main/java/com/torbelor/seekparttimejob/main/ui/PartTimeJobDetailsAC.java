/*
 * Shows one part-time job, passed in as a string map, on two tabs: recruitment details and a paged
 * comment list with pull-to-refresh. onCreate reads the map and, only when it is present, calls
 * initViews, bindListeners and populateData in that order, because the later two use the views the
 * first one looks up. The bottom button is shared by both tabs, and onClick picks its action from
 * the button's current text. The recruit-tab look of the button is stored in fields so it can be
 * restored after the comment tab changes it. Comment paging state lives in package-visible fields
 * used by the callback and listener objects created here. After a comment is written,
 * onActivityResult starts a refresh.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.LoadingDialog;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.main.task.ApplyJobTask;
import com.torbelor.seekparttimejob.main.task.CommentLoadTask;
import com.torbelor.seekparttimejob.main.model.Comment;
import com.torbelor.seekparttimejob.tool.DeviceUtils;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * preferences and userAccount are used but not declared here, so they come from AfterLoginBaseAC.
 */
public class PartTimeJobDetailsAC extends AfterLoginBaseAC implements View.OnClickListener {

	// head controller
	private TitleBar headBar;

	private ImageView coverImage;
	private TextView companyNameText;
	private TextView salaryText;

	private LinearLayout companyDescLayout;
	private TextView positionDescText;
	private TextView workAreaText;
	private TextView interviewTimeText;
	private TextView interviewPlaceText;

	private TextView advertisePositionText;
	private TextView bottomSalaryText;
	private TextView applyButton;

	private TextView recruitInfoTab;
	private TextView commentTab;

	private ScrollView recruitInfoScroll;
	private RelativeLayout commentInfoLayout;

	/**
	 * Built in setupShare during populateData and shown by showShareMenu, so it stays null when no
	 * job map was passed.
	 */
	private OnekeyShare shareMenu;

	/**
	 * Recruit-tab state of the bottom button, computed once in populateData from the interview
	 * time; showRecruitTab reapplies it because showCommentTab overwrites the button.
	 */
	private String applyButtonText;
	private int applyButtonColor;
	private boolean applyClickable;

	/**
	 * Job fields from the "dataMap" extra; keys read include companyName, picUrl, salary,
	 * timeCount, interviewTime, companyDescription and idFromNet.
	 */
	HashMap<String, String> jobData;
	/**
	 * onClick checks these flags so that tapping the tab already shown does nothing.
	 */
	private boolean commentTabSelected;
	private boolean recruitTabSelected;

	/************ 以下为评论属性 ************/
	PullToRefreshListView commentListView;
	CommentAdapter commentAdapter;
	List<Comment> comments;
	/**
	 * Wait before DelayedLoadTask runs when loadNextPage finds no further page.
	 */
	private final long loadDelayMillis = 500L;
	private final int pageSize = 10;
	/**
	 * Used by loadNextPage for the end index, for example totalComments 25 and pageOffset 20 give
	 * leftCount 5, which is below pageSize, so toIndex is 25.
	 */
	int pageOffset;

	// 评论列表视图中控制加载的视图
	CustomLoadingLayout commentLoadingLayout;
	TextView loadTipText;

	// 评论界面是否被刷新
	boolean isRefreshing = false;
	/**
	 * loadingMore marks an append from the list's end and isRefreshing marks a reload of page one;
	 * needRefresh is set after a comment has been written.
	 */
	boolean loadingMore = false;
	boolean needRefresh = false;

	// 动画所要伸缩的高度
	int animHeight;

	/**
	 * currentPage is compared with the page count derived from totalComments in hasMorePages.
	 */
	int currentPage;
	int loadedCount;
	int totalComments;
	boolean hasMore = true;
	/**
	 * Each call to loadComments replaces this with a new task.
	 */
	CommentLoadTask commentLoadTask;

	// 是否已经完成初始化
	boolean initialized;

	/**
	 * Value of the "from" extra, or -1 when the intent has none.
	 */
	private int fromSourceCode = -1;

	/**
	 * Builds a new task with a CommentLoadCallback and passes four strings in this order: stored
	 * login token, company name, first item index, last item index.
	 */
	private void loadComments(int firstItemIndex, int lastItemIndex) {
		commentLoadTask = new CommentLoadTask(PartTimeJobDetailsAC.this, new CommentLoadCallback(this));
		String[] pp = { preferences.getString("last_login_suc_token", ""), jobData.get("companyName"),
				firstItemIndex + "", lastItemIndex + "" };
		commentLoadTask.execute(pp);
	}

	/**
	 * Must run after setContentView; the title is the company name plus a fixed suffix, with back
	 * and share icons.
	 */
	private void initViews() {
		headBar = TitleBar.create(findViewById(R.id.ac_ptjd_head),
				jobData.get("companyName") + "招聘", true,
				R.drawable.ic_head_back, true, R.drawable.ic_head_share, false, 0);
		coverImage = (ImageView) findViewById(R.id.ac_ptjd_iv);
		companyNameText = (TextView) findViewById(R.id.ac_ptjd_info_companyname_tv);
		salaryText = (TextView) findViewById(R.id.ac_ptjd_info_salary_tv);
		companyDescLayout = (LinearLayout) findViewById(R.id.ac_ptjd_info_company_desc_ll);
		positionDescText = (TextView) findViewById(R.id.ac_ptjd_info_position_desc_tv);
		workAreaText = (TextView) findViewById(R.id.ac_ptjd_info_work_area_tv);
		interviewTimeText = (TextView) findViewById(R.id.ac_ptjd_info_interview_time_tv);
		interviewPlaceText = (TextView) findViewById(R.id.ac_ptjd_info_interview_place_tv);
		advertisePositionText = (TextView) findViewById(R.id.ac_ptjd_info_bottom_info_left_position_desc_tv);
		bottomSalaryText = (TextView) findViewById(R.id.ac_ptjd_info_bottom_info_left_salary_tv);
		applyButton = (TextView) findViewById(R.id.ac_ptjd_info_bottom_info_right_tv);

		recruitInfoTab = (TextView) findViewById(R.id.ac_ptjd_info_tab_recruit_info_tv);
		commentTab = (TextView) findViewById(R.id.ac_ptjd_info_tab_comment_tv);

		recruitInfoScroll = (ScrollView) findViewById(R.id.ac_ptjd_info_recruit_info_sv);
		commentInfoLayout = (RelativeLayout) findViewById(R.id.ac_ptjd_info_comment_info_rl);
		commentLoadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_ptjd_info_comment_loading_cll);
		loadTipText = (TextView) findViewById(R.id.ac_ptjd_info_comment_load_tip_tv);
		commentListView = (PullToRefreshListView) findViewById(R.id.ac_ptjd_info_comment_ptrltv);
		setupPullToRefresh(commentListView);
	}

	/**
	 * BOTH lets the user pull down to reload and pull up to load more; scrolling is blocked during
	 * a refresh; the PauseOnScrollListener flags pause image loading on fling but not on touch
	 * scroll.
	 */
	private void setupPullToRefresh(PullToRefreshListView commentListView) {
		commentListView.setMode(Mode.BOTH);
		commentListView.setScrollingWhileRefreshingEnabled(false);
		commentListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		setLoadMoreLabels(true, commentListView);
	}

	/**
	 * Only the end (footer) labels change: true shows load-more prompts, false shows the
	 * no-more-data text in all three pull states.
	 */
	private void setLoadMoreLabels(boolean isYesOrNo, PullToRefreshListView commentListView) {
		if (isYesOrNo) {
			commentListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_up_load_more));
			commentListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
			commentListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load_more));
		} else {
			commentListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.have_no_datas_to_load_more));
			commentListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.have_no_datas_to_load_more));
			commentListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.have_no_datas_to_load_more));
		}
	}

	/**
	 * The activity itself handles clicks on the bottom button and both tabs, which onClick tells
	 * apart by view id.
	 */
	private void bindListeners() {
		headBar.setLeftClickListener(new HeadBackListener(this));
		headBar.setRightClickListener(new HeadShareListener(this));
		commentListView.setOnRefreshListener(new RefreshListener(this));
		applyButton.setOnClickListener(this);
		recruitInfoTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
	}

	/**
	 * When hasMorePages says no, nothing is requested and DelayedLoadTask is posted after
	 * loadDelayMillis instead.
	 */
	final void loadNextPage() {
		// 判断是否有更多页
		hasMore = hasMorePages();
		if (hasMore) {
			loadingMore = true;
			int fromIndex = loadedCount + pageSize;
			int leftCount = totalComments - pageOffset;
			// The last index is capped at totalComments, so a short final page asks only for the
			// items that remain.
			int toIndex = leftCount >= pageSize ? pageOffset + pageSize : leftCount + pageOffset;
			loadComments(fromIndex, toIndex);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new DelayedLoadTask(this), loadDelayMillis);
		}
	}

	/**
	 * Clears loadingMore so this request counts as a reload, then asks for items 1 to pageSize.
	 */
	final void reloadFirstPage() {
		isRefreshing = true;
		loadingMore = false;
		loadComments(1, pageSize);
	}

	/**
	 * Ceiling division: 25 comments give 2 full pages plus a remainder of 5, so 3 pages; 20 give
	 * 2; 0 give 0, so this returns false.
	 */
	private boolean hasMorePages() {
		int pageCount = totalComments / pageSize;
		int leftCount = totalComments % pageSize;
		pageCount = leftCount > 0 ? ++pageCount : pageCount;
		return currentPage < pageCount;
	}

	/**
	 * Resets the tab and load flags, gives the adapter the same list object kept in comments, and
	 * starts the first page load before filling the static fields.
	 */
	private void populateData() {
		commentTabSelected = false;
		recruitTabSelected = true;
		initialized = true;
		loadingMore = false;
		isRefreshing = false;
		comments = new ArrayList<>();
		commentAdapter = new CommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		// 第一次加载第一页
		loadComments(1, pageSize);
		// 加载图片
		String picUrlPath = jobData.get("picUrl");
		ImageUtils.loadImage(this, picUrlPath, coverImage);
		companyNameText.setText(jobData.get("companyName"));
		advertisePositionText.setText(jobData.get("advertisePosition"));

		String salary = jobData.get("salary");
		// A salary of "0" drops the number, so only the timeCount text is shown; otherwise, for
		// example, "80" is followed directly by the timeCount text.
		if ("0".equals(salary)) {
			salary = "";
		}
		String salaryStr = salary + jobData.get("timeCount");
		salaryText.setText(salaryStr);
		bottomSalaryText.setText(salaryStr);
		String interviewTime = jobData.get("interviewTime");
		// The value must contain a comma: part 0 is parsed with yyyy-MM-dd HH:mm:ss as the
		// interview start, and part 1 is shown later as the interview time text.
		String[] interviewTimeStr = interviewTime.split(",");
		long interviewTimeMillsc = Tools.convertTimeStrToMillseconds(interviewTimeStr[0],
				"yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		// From the interview start onward, the button shows the after-interview text in the
		// unclickable color and ignores taps.
		if (now >= interviewTimeMillsc) {
			applyButtonText = getString(R.string.after_interview_time);
			applyButtonColor = getResources().getColor(R.color.apply_unclickable);
			applyClickable = false;
		} else {
			applyButtonText = getString(R.string.apply_with_phone);
			applyButtonColor = getResources().getColor(R.color.orange);
			applyClickable = true;
		}
		applyButton.setClickable(applyClickable);
		applyButton.setText(applyButtonText);
		applyButton.setBackgroundColor(applyButtonColor);

		fillCompanyDesc();
		positionDescText.setText(jobData.get("positionDescription"));
		workAreaText.setText(jobData.get("workArea"));
		interviewTimeText.setText(interviewTimeStr[1]);
		interviewPlaceText.setText(jobData.get("address"));
		// 分享菜单功能
		setupShare();
	}

	/**
	 * Configures the share menu once, with SSO turned off during authorization and a ShareCallback
	 * for the result.
	 */
	private void setupShare() {
		shareMenu = new OnekeyShare();
		// 关闭sso授权
		shareMenu.disableSSOWhenAuthorize();
		shareMenu.setNotification(R.drawable.ic_app_icon, getString(R.string.app_name));
		shareMenu.setTitle(getString(R.string.share));
		shareMenu.setTitleUrl("http://app-site.example/");
		shareMenu.setText("蜜蜂兼职，赚钱从来就不是一件很难的事");
		shareMenu.setImageUrl("http://app-site.example/upload/items/share_icon.png");
		shareMenu.setUrl("http://app-site.example/");
		shareMenu.setComment("");
		shareMenu.setSite(getString(R.string.app_name));
		shareMenu.setSiteUrl("http://app-site.example/");
		shareMenu.setCallback(new ShareCallback(this));
	}

	/**
	 * A description split by "|" shows at most its first three pieces. Empty pieces are skipped
	 * but still count toward the three, so "a||b|c" shows "a" and "b". A description without "|"
	 * becomes one item.
	 */
	private void fillCompanyDesc() {
		String companyDesc = jobData.get("companyDescription");
		if (!TextUtils.isEmpty(companyDesc)) {
			LayoutInflater inflater = LayoutInflater.from(this);
			if (companyDesc.contains("|")) {
				// "|" is regex alternation, so it must be escaped for split to cut on the literal
				// character.
				String[] descItems = companyDesc.split("\\|");
				// 最多只展示3条，不足3条时按有几条展示几条
				int showCount = descItems.length > 3 ? 3 : descItems.length;
				for (int i = 0; i < showCount; i++) {
					String acompanyDesc = descItems[i];
					if (!TextUtils.isEmpty(acompanyDesc)) {
						TextView itemView = (TextView) inflater.inflate(R.layout.item_company_desc_tv, null);
						itemView.setText(acompanyDesc);
						companyDescLayout.addView(itemView);
						// Only pieces after index 0 get the 5dp left margin; getLayoutParams is
						// read after addView because the LinearLayout assigns the params when the
						// view is added.
						if (i > 0) {
							// 设置左边距
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
							params.setMargins(DeviceUtils.dip2px(this, 5.0F), 0, 0, 0);
						}
					}
				}
			} else {
				TextView itemView = (TextView) inflater.inflate(R.layout.item_company_desc_tv, null);
				itemView.setText(companyDesc);
				companyDescLayout.addView(itemView);
			}
		} else {
			// With no description, the whole container is hidden.
			companyDescLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 报名前确认时间对话框
	 */
	private void showApplyConfirmDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.have_a_sure),
				getString(R.string.sure_have_time_to_interview), 1);
		confirmDialog.setPositiveText(R.string.sure);
		// The listener gets the dialog itself so it can act on it when the positive button is
		// pressed.
		confirmDialog.setPositiveClickListener(new ConfirmApplyListener(this, confirmDialog));
		confirmDialog.setNegativeText(R.string.cancel);
		confirmDialog.show();
	}

	/**
	 * Applies only when Tools.isCompleteUserInfo passes. It shows a loading dialog and sends the
	 * token, phone number and job id to ApplyJobTask. Otherwise it offers a dialog whose positive
	 * button goes to CompleteInfoListener.
	 */
	final void applyForJob() {
		if (Tools.isCompleteUserInfo(userAccount.getUserInfo(), preferences)) {
			LoadingDialog.getInstance().show(PartTimeJobDetailsAC.this, getString(R.string.pdm_now_apply), false);
			ApplyJobTask applyJobTask = new ApplyJobTask(PartTimeJobDetailsAC.this, new ApplyCallback(this));
			String token = preferences.getString("last_login_suc_token", "");
			String phoneNum = userAccount.getPhoneNumber();
			applyJobTask.execute(token, phoneNum, jobData.get("idFromNet"));
		} else {
			// 提示信息不完整，跳转至个人信息页面完善个人信息
			ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.complete_user_info),
					getString(R.string.before_apply_must_complete_user_info), 1);
			dialog.setPositiveText(R.string.to_complete_info);
			dialog.setPositiveClickListener(new CompleteInfoListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * Extras come from the text already shown, so the salary is passed in its displayed form;
	 * request code 18 is matched in onActivityResult.
	 */
	private void openWriteComment() {
		Intent intent = new Intent(this, WriteCommentAC.class);
		// 显示公司名称及其招聘的职位
		String companyAndPosition = companyNameText.getText().toString() + "-"
				+ advertisePositionText.getText().toString();
		intent.putExtra("companyAndAdvertisePosition", companyAndPosition);
		// 显示工种薪资
		intent.putExtra("salary", salaryText.getText().toString());
		// 传入招聘兼职信息的id
		intent.putExtra("partTimeJobId", jobData.get("idFromNet"));
		startActivityForResult(intent, 18);
	}

	/**
	 * Turns the bottom button into the always-clickable write-comment button with an icon, and
	 * swaps the visible panel.
	 */
	private void showCommentTab() {
		commentTabSelected = true;
		recruitTabSelected = false;
		commentTab.setBackgroundColor(getResources().getColor(R.color.white));
		recruitInfoTab.setBackgroundColor(getResources().getColor(R.color.part_time_job_tab_undisplay_bg));
		applyButton.setText(R.string.i_want_to_comment);
		applyButton.setBackgroundColor(getResources().getColor(R.color.orange));
		applyButton.setClickable(true);
		applyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_advice, 0, 0, 0);
		recruitInfoScroll.setVisibility(View.INVISIBLE);
		commentInfoLayout.setVisibility(View.VISIBLE);

		// 动画显示评论界面
		int tryTime = 0;
		// getHeight is 0 until the cover has been laid out. The loop reads it up to four times
		// with no wait in between and returns without animating if it stays 0. After one positive
		// read, animHeight is cached for later calls.
		while (animHeight <= 0) {
			++tryTime;
			animHeight = coverImage.getHeight();
			if (tryTime > 3) {
				return;
			}
		}
		// Shrinks from the cover height to 0 over 500 ms; CommentAnimListener receives each value.
		ValueAnimator animator = ValueAnimator.ofInt(animHeight, 0);
		animator.setDuration(500);
		animator.addUpdateListener(new CommentAnimListener(this));
		animator.start();
	}

	private void showRecruitTab() {
		commentTabSelected = false;
		recruitTabSelected = true;
		recruitInfoTab.setBackgroundColor(getResources().getColor(R.color.white));
		commentTab.setBackgroundColor(getResources().getColor(R.color.part_time_job_tab_undisplay_bg));
		// Restores the saved recruit-tab state and removes the comment icon.
		applyButton.setText(applyButtonText);
		applyButton.setBackgroundColor(applyButtonColor);
		applyButton.setClickable(applyClickable);
		applyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		recruitInfoScroll.setVisibility(View.VISIBLE);
		commentInfoLayout.setVisibility(View.INVISIBLE);
		// 动画隐藏评论界面
		int tryTime = 0;
		while (animHeight <= 0) {
			++tryTime;
			animHeight = coverImage.getHeight();
			if (tryTime > 3) {
				return;
			}
		}
		// The reverse of showCommentTab, growing from 0 back to the cached cover height.
		ValueAnimator animator = ValueAnimator.ofInt(0, animHeight);
		animator.setDuration(500);
		animator.addUpdateListener(new RecruitAnimListener(this));
		animator.start();
	}

	final void showShareMenu() {
		shareMenu.show(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 18 comes from openWriteComment and result 118 is the success code. The list is
		// set to pull-from-start only and refreshed, with the loading layout shown when nothing is
		// listed yet.
		if (requestCode == 18 && resultCode == 118) {
			loadTipText.setVisibility(View.GONE);
			if (comments == null || comments.size() == 0) {
				commentLoadingLayout.setVisibility(View.VISIBLE);
			}
			commentListView.setMode(Mode.PULL_FROM_START);
			commentListView.setRefreshing(true);
			needRefresh = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_ptjd_info_tab_recruit_info_tv:
			if (!recruitTabSelected) {
				showRecruitTab();
			}
			break;
		case R.id.ac_ptjd_info_tab_comment_tv:
			if (!commentTabSelected) {
				showCommentTab();
			}
			break;
		case R.id.ac_ptjd_info_bottom_info_right_tv:
			// Visitors are invited to register, and the method returns before any apply or comment
			// action.
			if (Tools.isVisitor(preferences)) {
				// 游客不能报名，邀请注册
				Tools.inviteToRegist(PartTimeJobDetailsAC.this, getString(R.string.need_to_regist),
						getString(R.string.need_to_regist_for_apply_to_job));
				return;
			}
			String applyText = getString(R.string.apply_with_phone);
			String commentText = getString(R.string.i_want_to_comment);
			// The action follows the button's current text: the apply text opens the confirm
			// dialog, the comment text opens the writer, and any other text, such as the
			// after-interview text, does nothing.
			if (applyText.equals(applyButton.getText().toString())) {
				// 确认报名对话框
				showApplyConfirmDialog();
			} else if (commentText.equals(applyButton.getText().toString())) {
				// 写评论
				openWriteComment();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_part_time_job_details);
		// Started here and stopped in onDestroy.
		ShareSDK.initSDK(this);
		// 获取intent传递过来的参数
		Intent intent = getIntent();
		// Unchecked cast of the extra; when it is missing, jobData is null and no view is set up
		// or bound.
		jobData = (HashMap<String, String>) intent.getSerializableExtra("dataMap");
		fromSourceCode = intent.getIntExtra("from", -1);
		if (jobData != null) {
			initViews();
			bindListeners();
			populateData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ResumeDelayedTask runs 200 ms after each resume, on a Handler created on the main
		// thread.
		new Handler().postDelayed(new ResumeDelayedTask(this), 200L);
	}

}
