/*
 * Shows one part-time job posting, built from a string map: its texts, logo, star rating,
 * deadline, masked contact phone, contacted-user avatars and the latest comments. From the screen
 * the user can apply, collect or uncollect, call, open a map, write or browse comments, and share.
 * Data enters through initJobData, either as a serialized map in the intent or fetched by job id
 * through JobDetailTask. The views must be found (initViews) before anything binds to them. The
 * network tasks report to separate handler classes that hold this activity and update shared
 * fields such as jobDetails, hasApplied, isCollected and hasCommented.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.company.ui.CompanyDetailAC;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.ui.StartupAC;
import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.main.request2.ApplyJobTask;
import com.torbelor.seekparttimejob.main.request2.CollectPartTimeTask;
import com.torbelor.seekparttimejob.main.request2.CommentListTask;
import com.torbelor.seekparttimejob.main.request2.ContactedManTask;
import com.torbelor.seekparttimejob.main.request2.DynamicDetailsTask;
import com.torbelor.seekparttimejob.main.request2.JobDetailTask;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.DeviceUtils;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.NoUnderlineClickableSpan;
import com.torbelor.seekparttimejob.tool.ScreenUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most flags and views are package-private so the separate listener and handler classes built with
 * this activity can read and change them.
 */
public class JobDetailsAC extends AfterLoginBaseAC implements View.OnClickListener {

	private CircleImageView comment1HeadPortrait;
	private TextView comment1Name;
	private TextView comment1Time;
	private TextView comment1Msg;
	private TextView comment1Reply;

	View comment1Divider;
	View comment1OtherDivider;

	private CircleImageView comment2HeadPortrait;
	private TextView comment2Name;
	private TextView comment2Time;
	private TextView comment2Msg;
	private TextView comment2Reply;

	private TextView writeCommentTv;

	private TextView tipContentTv;
	private TextView reportTv;

	private TextView isMarketingTv;

	ImageView guideIv;

	private ImageView logoIv;
	private TextView titleTv;
	private TextView jobKindTv;
	private TextView recruitNumTv;
	private TextView deadlineTv;
	private TextView hitsTv;
	private ImageView star1Iv;
	private ImageView star2Iv;
	private ImageView star3Iv;
	private ImageView star4Iv;
	private ImageView star5Iv;
	private TextView sumariseTimeTv;
	private TextView expireTimeTv;
	private TextView positionDescTv;
	private TextView workTimeTv;
	private TextView workPlaceTv;
	private TextView contactWayTv;
	private TextView salaryTv;
	private TextView unitTv;

	private ImageView callIv;
	private ImageView locationIv;
	private TextView applyTv;

	private OnekeyShare oneKeyShare;

	/**
	 * A positive value replaces the map's "hits" entry when bindJobDetails fills hitsTv; at 0 the
	 * map value is shown.
	 */
	int hitCount = 0;

	RelativeLayout comment1Rl;
	RelativeLayout comment2Rl;
	TextView goToCommentsTv;

	TextView collectTv;
	/**
	 * When false, onBackPressed sets result 137 before leaving.
	 */
	boolean isCollected;

	LinearLayout commentLoadingLl;
	CustomLoadingLayout commentLoadingLayout;
	TextView commentLoadingTv;
	/**
	 * Set true once a comment has been written from this screen (onActivityResult); after that the
	 * write-comment button only shows a toast.
	 */
	boolean hasCommented = false;

	/**
	 * 
	 * @param comments
	 * @return the count of the list to show
	 */
	int bindComments(ArrayList<PToCComment> comments) {
		final int READ_COUNT = 1;

		// The list must hold at least one item, since the first row is filled without a size
		// check. Only the first two items are ever shown; later items are ignored.
		PToCComment pToCComment1 = comments.get(0);
		ImageUtils.loadHeadPortraitImage(JobDetailsAC.this,
				pToCComment1.getAvatarUrl(),
				comment1HeadPortrait);
		comment1Name.setText(pToCComment1.getNickName());
		comment1Time.setText(Tools.converMillisecondToTimeFromCurrentTime(pToCComment1.getCreateTime(),
						3,
						"yyyy-MM-dd HH:mm"));
		comment1Msg.setText(pToCComment1.getMessage());
		String replyContent1 = pToCComment1.getReplyContent();

		// i stays 0 when only one comment exists, so the method returns 1; with two or more
		// comments it becomes READ_COUNT and the method returns 2.
		int i = 0;
		// An empty or null reply hides the reply line so a stale reply from an earlier bind does
		// not linger.
		if (!TextUtils.isEmpty(replyContent1)) {
			comment1Reply.setVisibility(View.VISIBLE);
			comment1Reply
					.setText(getString(R.string.company_reply)
							+ replyContent1);
		} else {
			comment1Reply.setVisibility(View.GONE);
		}
		if (comments.size() >= 2) {
			PToCComment pToCComment2 = comments.get(1);
			ImageUtils.loadHeadPortraitImage(JobDetailsAC.this,
					pToCComment2.getAvatarUrl(),
					comment2HeadPortrait);
			comment2Name.setText(pToCComment2.getNickName());
			comment2Time.setText(Tools.converMillisecondToTimeFromCurrentTime(pToCComment2.getCreateTime(),
							3,
							"yyyy-MM-dd HH:mm"));
			comment2Msg.setText(pToCComment2.getMessage());
			String replyContent2 = pToCComment2.getReplyContent();
			if (!TextUtils.isEmpty(replyContent2)) {
				comment2Reply.setVisibility(View.VISIBLE);
				comment2Reply
						.setText(getString(R.string.company_reply)
								+ replyContent2);
			} else {
				comment2Reply.setVisibility(View.GONE);
			}
			i = READ_COUNT;
		}
		return i + 1;
	}

	/**
	 * All job fields are looked up by string key in this map, e.g. "idFromNet", "deadline",
	 * "stars", "recruitPhone". Every method that reads it needs it set first, either from the
	 * intent or by the details handler.
	 */
	HashMap<String, String> jobDetails;

	/**
	 * Inflates one avatar cell for the contacted-people rows. The UserInfo is stored as the view's
	 * tag, so UserInfoClickListener can find which user was tapped. Only the right margin is
	 * applied here, so cells in a row are spaced by that gap.
	 */
	private LinearLayout createHeadPortrait(final UserInfo contract,
			int padding, int right) {

		LinearLayout contactLl = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_head_portrait, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = right;
		contactLl.setLayoutParams(params);

		contactLl.setTag(contract);

		CircleImageView iv = (CircleImageView) contactLl
				.findViewById(R.id.layout_head_portrait);
		ImageUtils.loadImage(JobDetailsAC.this,
				contract.getAvatarUrl(), iv, R.drawable.ic_app_icon);
		contactLl.setOnClickListener(new UserInfoClickListener(
				JobDetailsAC.this));

		return contactLl;
	}

	/**
	 * Builds the round total-count badge that layoutContactedPeople places after the fifth avatar.
	 * Its width and height are both dip2px(40), and tapping it goes to ContactClickListener.
	 */
	private TextView createCountView(final String count, int right) {

		int length = DeviceUtils.dip2px(this, 40.0F);
		TextView tv = new TextView(this);
		LayoutParams params = new LayoutParams(length, length);
		params.rightMargin = right;
		tv.setLayoutParams(params);
		Drawable downloadDrawable = getResources().getDrawable(
				R.drawable.color_common_greeen_of_textview_circle_border);
		tv.setBackgroundDrawable(downloadDrawable);
		tv.setText(count);
		tv.setTextColor(getResources().getColor(R.color.common_green_color));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv.setGravity(Gravity.CENTER);
		tv.setOnClickListener(new ContactClickListener(this));
		return tv;
	}

	private RelativeLayout companyRl;
	TextView contactedPeopleCountTv;
	LinearLayout contactedPeopleLl;
	private LinearLayout contactedContainerLl;
	List<UserInfo> contactedPeople;

	private HeaderBar headerBar;

	/**
	 * Reads jobDetails at the end for "isMarketing", so the map must already be set when this
	 * runs. Only the exact string "1" shows the direct-sales label; any other value, including a
	 * missing key, hides it.
	 */
	final void initViews() {

		headerBar = HeaderBar.createIntTitle(
				findViewById(R.id.ac_jd_head), R.string.part_time_job_details,
				true, R.drawable.ic_head_back, true,
				R.drawable.ic_job_report, false, 0);

		logoIv = (ImageView) findViewById(R.id.ac_jd_info_logo_iv);

		titleTv = (TextView) findViewById(R.id.ac_jd_info_advertisetitle_tv);

		jobKindTv = (TextView) findViewById(R.id.ac_jd_info_job_kind_tv);

		deadlineTv = (TextView) findViewById(R.id.ac_jd_info_deadline_tv);

		hitsTv = (TextView) findViewById(R.id.ac_jd_info_hits_tv);

		recruitNumTv = (TextView) findViewById(R.id.ac_jd_info_man_tv);

		starLevelLl = (LinearLayout) findViewById(R.id.ac_jd_info_star_level_ll);

		star1Iv = (ImageView) findViewById(R.id.ac_jd_info_star_1_iv);

		star2Iv = (ImageView) findViewById(R.id.ac_jd_info_star_2_iv);

		star3Iv = (ImageView) findViewById(R.id.ac_jd_info_star_3_iv);

		star4Iv = (ImageView) findViewById(R.id.ac_jd_info_star_4_iv);

		star5Iv = (ImageView) findViewById(R.id.ac_jd_info_star_5_iv);

		sumariseTimeTv = (TextView) findViewById(R.id.ac_jd_info_sumarisetime_tv);

		expireTimeTv = (TextView) findViewById(R.id.ac_jd_info_expiretime_tv);

		positionDescTv = (TextView) findViewById(R.id.ac_jd_info_positiondescription_tv);

		companyRl = (RelativeLayout) findViewById(R.id.ac_jd_info_1_floor_rl);

		workTimeTv = (TextView) findViewById(R.id.ac_jd_info_worktime_tv);

		workPlaceTv = (TextView) findViewById(R.id.ac_jd_info_workplace_tv);

		contactWayTv = (TextView) findViewById(R.id.ac_jd_info_contanct_way_tv);

		salaryTv = (TextView) findViewById(R.id.ac_jd_info_salary_tv);

		unitTv = (TextView) findViewById(R.id.ac_jd_info_unit_tv);

		contactedPeopleLl = (LinearLayout) findViewById(R.id.ac_jd_info_contacted_people_ll);

		contactedContainerLl = (LinearLayout) findViewById(R.id.ac_jd_info_contacted_container_ll);

		contactedPeopleCountTv = (TextView) findViewById(R.id.ac_jd_info_contacted_people_count_tv);

		commentLoadingLl = (LinearLayout) findViewById(R.id.ac_jd_comment_loading_ll);

		commentLoadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_jd_comment_loading_cll);

		commentLoadingTv = (TextView) findViewById(R.id.ac_jd_comment_loading_tv);
		commentLoadingTv.setClickable(false);

		writeCommentTv = (TextView) findViewById(R.id.ac_jd_write_comment_tv);

		comment1Rl = (RelativeLayout) findViewById(R.id.ac_jd_comment_1_rl);
		comment1HeadPortrait = (CircleImageView) findViewById(R.id.ac_jd_comment_1_head_portrait_civ);
		comment1Name = (TextView) findViewById(R.id.ac_jd_comment_1_name_tv);
		comment1Time = (TextView) findViewById(R.id.ac_jd_comment_1_time_tv);
		comment1Msg = (TextView) findViewById(R.id.ac_jd_comment_1_msg_tv);
		comment1Reply = (TextView) findViewById(R.id.ac_jd_comment_1_reply_tv);

		comment1Divider = findViewById(R.id.ac_jd_comment_1_divider);
		comment1OtherDivider = findViewById(R.id.ac_jd_comment_1_other_divider);

		comment2Rl = (RelativeLayout) findViewById(R.id.ac_jd_comment_2_rl);
		comment2HeadPortrait = (CircleImageView) findViewById(R.id.ac_jd_comment_2_head_portrait_civ);
		comment2Name = (TextView) findViewById(R.id.ac_jd_comment_2_name_tv);
		comment2Time = (TextView) findViewById(R.id.ac_jd_comment_2_time_tv);
		comment2Msg = (TextView) findViewById(R.id.ac_jd_comment_2_msg_tv);
		comment2Reply = (TextView) findViewById(R.id.ac_jd_comment_2_reply_tv);

		goToCommentsTv = (TextView) findViewById(R.id.ac_jd_go_to_comments_tv);

		callIv = (ImageView) findViewById(R.id.ac_jd_info_contact_way_call_iv);
		locationIv = (ImageView) findViewById(R.id.ac_jd_info_workplace_location_iv);

		tipContentTv = (TextView) findViewById(R.id.ac_jd_tip_content_tv);

		reportTv = (TextView) findViewById(R.id.ac_jd_report_tv);

		collectTv = (TextView) findViewById(R.id.ac_jd_collect_tv);

		applyTv = (TextView) findViewById(R.id.ac_jd_apply_tv);

		isMarketingTv = (TextView) findViewById(R.id.ac_jd_info_is_marketing_tv);

		marketingExplainRl = (RelativeLayout) findViewById(R.id.ac_jd_mifeng_direct_sales_explain_rl);

		if ("1".equals(jobDetails.get("isMarketing"))) {
			isMarketingTv.setVisibility(View.VISIBLE);
		} else {
			isMarketingTv.setVisibility(View.GONE);
		}

		// The guide overlay is looked up last so initGuide can decide right away whether to show
		// it.
		guideIv = (ImageView) findViewById(R.id.guide_iv_deial);
		initGuide();
	}

	// 0: not applied, 1: applied, 2: ended
	final void setApplyState(int applyState) {

		// Case 0 makes the button clickable. Cases 1 and 2 disable it. Case 2 also hides the call
		// icon with INVISIBLE, so its space stays in the layout. Any other value leaves the button
		// and icon as they were.
		switch (applyState) {

		case 0:
			applyTv.setText(R.string.i_want_to_apply);
			applyTv.setClickable(true);
			applyTv.setBackgroundColor(getResources().getColor(
					R.color.color_FF4040));
			callIv.setVisibility(View.VISIBLE);
			break;

		case 1:
			applyTv.setText(R.string.already_apply);
			applyTv.setClickable(false);
			applyTv.setBackgroundColor(getResources().getColor(
					R.color.apply_unclickable));
			callIv.setVisibility(View.VISIBLE);
			break;

		case 2:
			applyTv.setText(R.string.apply_is_end);
			applyTv.setClickable(false);
			applyTv.setBackgroundColor(getResources().getColor(
					R.color.apply_unclickable));
			callIv.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the guide overlay unless the "show_guide_page_detial" preference is true. The loaded
	 * animation is not started here; it is handed to GuideClickListener to use when the overlay is
	 * tapped.
	 */
	private void initGuide() {

		boolean isShownGuide = mPrefer.getBoolean(
				"show_guide_page_detial", false);
		if (isShownGuide) {
			return;
		}

		guideIv.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(
				JobDetailsAC.this, R.anim.guide_page_anim);

		guideIv.setOnClickListener(new GuideClickListener(JobDetailsAC.this,
				animation));

	}

	/**
	 * Only a user whose profile passes Tools.isCompleteUserInfo gets the ApplyJobTask request,
	 * sent with token, open id and job id. The position is passed on to ApplyResultHandler.
	 * Everyone else gets a dialog whose confirm button leads to editing the resume.
	 */
	final void applyForJob(int position) {
		if (Tools.isCompleteUserInfo(mApp.getDb(),
				mPrefer, this)) {
			LoadingDialogManager.getInstance().showDialog(JobDetailsAC.this,
					getString(R.string.pdm_now_apply), false);
			new ApplyJobTask(JobDetailsAC.this, new ApplyResultHandler(
					JobDetailsAC.this, position)).execute(new String[] {
					mPrefer.getString(
							"last_login_suc_token", ""),
					Tools.getCurrentUserOpenId(mPrefer), jobDetails.get("idFromNet") });

		} else {
			final ConfirmDialog confirmDialog = new ConfirmDialog(
					JobDetailsAC.this, getString(R.string.complete_user_info),
					getString(R.string.before_apply_must_complete_user_info), 1);
			confirmDialog.setConfirmText(R.string.to_complete_info);
			confirmDialog.setConfirmListener(new EditResumeClickListener(
					JobDetailsAC.this, confirmDialog));
			confirmDialog.show();
		}
	}

	/**
	 * Must run after initViews, because it attaches listeners to the views found there. The header
	 * icons get their own listener classes; every other view goes through onClick, which switches
	 * on the view id.
	 */
	final void initListeners() {
		headerBar.setLeftIconListener(new JobDetailsBackListener(JobDetailsAC.this));
		headerBar.setRightIconListener(new ReportClickListener(JobDetailsAC.this));
		companyRl.setOnClickListener(this);
		goToCommentsTv.setOnClickListener(this);
		commentLoadingTv.setOnClickListener(this);
		writeCommentTv.setOnClickListener(this);

		callIv.setOnClickListener(this);
		locationIv.setOnClickListener(this);
		reportTv.setOnClickListener(this);
		collectTv.setOnClickListener(this);
		applyTv.setOnClickListener(this);

		isMarketingTv.setOnClickListener(this);
	}

	private int fromSource = 0;

	/**
	 * ShareSDK is started here and stopped in onDestroy, so the share setup in bindJobDetails runs
	 * while the SDK is active.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_job_details);
		ShareSDK.initSDK(this);

		resumeId = Tools.getCurrentUserResumeId(mPrefer);

		initJobData();
	}

	/**
	 * Wrapper kept separate from requestJobStatus so initJobData can call it after the views and
	 * listeners are ready.
	 */
	final void loadJobStatusData() {
		requestJobStatus();
	}

	/**
	 * Fills every view from jobDetails and starts the contacts and first-comment requests. It also
	 * builds the share content and sets the apply state. initViews must have run first.
	 * "deadline", "stars" and, inside setupShare, "createTime" are parsed as numbers, so a missing
	 * or non-numeric value throws NumberFormatException.
	 */
	final void bindJobDetails() {
		ImageUtils.loadImage(JobDetailsAC.this,
				jobDetails.get("logoPicUrl"), logoIv);

		loadContacts();// 加载已联系列表

		loadComments(0, 1);// 请求评论数据

		titleTv.setText(jobDetails.get("advertisetitle"));

		String advertisePosition = jobDetails.get("advertisePosition");

		if (TextUtils.isEmpty(advertisePosition)) {
			advertisePosition = getString(R.string.recruit_nums);
		}

		jobKindTv.setText(advertisePosition);

		sumariseTimeTv.setText(jobDetails.get("sumarisetime"));

		String expiretime = jobDetails.get("expiretime");

		// An empty expiry removes the view entirely with GONE. An empty salary below uses
		// INVISIBLE instead, which keeps its space.
		if (TextUtils.isEmpty(expiretime)) {
			expireTimeTv.setVisibility(View.GONE);
		} else {
			expireTimeTv.setText(expiretime);
		}

		positionDescTv.setText(jobDetails.get("positionDescription"));

		workTimeTv
				.setText(jobDetails.get("startDate")
						+ "  到  "
						+ jobDetails.get("endDate"));

		workPlaceTv.setText(jobDetails.get("workArea"));

		String recruitPhone = jobDetails.get("recruitPhone");

		// 手机隐瞒中间的4位数字
		recruitPhone = new String(recruitPhone);
		String phoneNum = recruitPhone;
		// Numbers with at least 7 characters get the four characters at index 3 to 6 masked, e.g.
		// "13812345678" becomes "138****5678". Only the characters at those positions are
		// replaced, so matching digits elsewhere in the number stay visible.
		if (recruitPhone.length() > 6) {
			phoneNum = recruitPhone.substring(0, 3) + "****"
					+ recruitPhone.substring(7);
		}

		contactWayTv.setText(jobDetails.get("linkMan")
				+ "  " + phoneNum);

		String salary = jobDetails.get("salary");
		// Only an exact empty string hides the salary; any other value, including text with
		// spaces, is shown as is.
		if ("".equals(salary)) {
			salaryTv.setVisibility(View.INVISIBLE);
		} else {
			salaryTv.setText(salary);
		}

		unitTv.setText(jobDetails.get("timeCount"));

		recruitNumTv.setText(jobDetails.get("recruitNums"));
		// The deadline is epoch milliseconds. The same value later decides whether applying is
		// closed.
		long deadlineMill = Long.parseLong(jobDetails.get("deadline"));

		deadlineTv.setText(Tools.howLongDistanceNow(deadlineMill));

		hitsTv.setText(hitCount > 0 ? "" + hitCount : jobDetails
				.get("hits"));

		setStarLevel(Integer.parseInt(jobDetails.get("stars")));

		linkifyPhone();

		setupShare();

		// An expired deadline wins over hasApplied, so a job the user applied to still shows as
		// ended (state 2) once its deadline passes.
		if (deadlineMill <= System.currentTimeMillis()) {
			setApplyState(2);
		} else if (hasApplied) {
			setApplyState(1);
		} else {
			setApplyState(0);
		}

		// Measured once here and stored, because toggleMarketingExplain animates between 0 and
		// this height and does nothing while it is 0.
		marketingExplainHeight = Tools.getMeasuredHeight(marketingExplainRl);

		LogUtils.v("DBG11", "mIsMarketingExplainLl height = "
				+ marketingExplainHeight);
	}

	/**
	 * The arguments go in the order token, job id, open id. Most other tasks here send token, open
	 * id, job id, so keep each task's order when editing. The token also comes from
	 * Tools.getCurrentUserToken rather than the raw preference.
	 */
	private void requestJobStatus() {
		LoadingDialogManager.getInstance().showDialog(JobDetailsAC.this,
				getString(R.string.pdm_now_loding), false);
		new DynamicDetailsTask(JobDetailsAC.this,
				new JobStatusHandler(JobDetailsAC.this)).execute(new String[] {
				Tools.getCurrentUserToken(mPrefer),
				jobDetails.get("idFromNet"),
				Tools.getCurrentUserOpenId(mPrefer) });
	}

	private void loadContacts() {
		new ContactedManTask(this, new ContactHandler(this)).execute(new String[] {
				mPrefer.getString("last_login_suc_token",
						""), Tools.getCurrentUserOpenId(mPrefer),
				jobDetails.get("idFromNet") });
	}

	/**
	 * The reload text view stays unclickable while a request is out, so repeated taps do not stack
	 * requests. Page index and size are sent as strings, with an empty fifth argument.
	 */
	private void loadComments(int pageIndex, int pageSize) {
		commentLoadingTv.setClickable(false);
		new CommentListTask(this, new CommentHandler(this)).execute(new String[] {
				mPrefer.getString("last_login_suc_token", ""),
				jobDetails.get("idFromNet"), String.valueOf(pageIndex),
				String.valueOf(pageSize), "" });
	}

	boolean marketingExplainExpanded = false;

	RelativeLayout marketingExplainRl;

	// 展开/收缩说明
	private void toggleMarketingExplain() {
		// With no measured height (0), taps are ignored. The expanded flag is only read here, to
		// pick the direction; the 200 ms animation runs 0 to height when collapsed and height to 0
		// when expanded.
		if (marketingExplainHeight > 0) {
			if (marketingExplainExpanded) {
				ValueAnimator anim = ValueAnimator.ofInt(marketingExplainHeight, 0);
				anim.setDuration(200);
				anim.addUpdateListener(new HeightUpdateListener(this));
				anim.addListener(new CollapseAnimListener(this));
				anim.start();

			} else {
				ValueAnimator anim = ValueAnimator.ofInt(0, marketingExplainHeight);
				anim.setDuration(200);
				anim.addUpdateListener(new HeightUpdateListenerCopy(this));
				anim.addListener(new ExpandAnimListener(this));
				anim.start();
			}
		}
	}

	/**
	 * Lays out at most five avatars plus a count badge in rows as wide as the screen minus two
	 * dip2px(20) margins. Rows are filled left to right. When an item plus the gap would not fit
	 * in remainingWidth, a new horizontal row is added to contactedContainerLl and the remaining
	 * width resets to the full row width. contactedPeople must be non-null.
	 */
	final void layoutContactedPeople() {
		int paddingWidth = DeviceUtils.dip2px(this, 5);// 设置布局元素之间的间隙

		int gapWidth = DeviceUtils.dip2px(this, 10);

		int containerWidth = ScreenUtils.getScreenWidth(this)
				- DeviceUtils.dip2px(this, 20) * 2;

		LogUtils.v("DBG10", "value5Dp = " + paddingWidth);
		LogUtils.v("DBG10", "value10Dp = " + gapWidth);
		LogUtils.v("DBG10", "containerWidth = " + containerWidth);

		LinearLayout defaultContainer = null;

		for (int i = 0; i < contactedPeople.size(); i++) {

			View toAddWidget;

			// With eight people, indexes 0–4 become avatars and index 5 becomes a badge reading
			// "8"; the break after index 5 stops the loop. With exactly six, the sixth slot is the
			// badge "6" rather than a sixth avatar.
			if (i < 5) {
				toAddWidget = createHeadPortrait(contactedPeople.get(i),
						paddingWidth, gapWidth);
			} else {
				toAddWidget = createCountView(contactedPeople.size() + "",
						gapWidth);
			}

			// The width is measured before the view is attached, so it comes from
			// Tools.getMeasuredWidth, not from a laid-out view.
			int itemWith = Tools.getMeasuredWidth(toAddWidget);

			LogUtils.v("DBG10", "itemWith = " + itemWith);

			// Because remainingWidth starts at -1, the first item always opens the first row, so
			// defaultContainer is non-null before anything is added.
			if (itemWith + gapWidth >= remainingWidth) {// 加上后宽度大于容器宽度了

				defaultContainer = new LinearLayout(this);

				LayoutParams params = new LayoutParams(containerWidth,
						LayoutParams.WRAP_CONTENT);
				params.bottomMargin = gapWidth;
				defaultContainer.setLayoutParams(params);
				defaultContainer.setOrientation(LinearLayout.HORIZONTAL);
				contactedContainerLl.addView(defaultContainer);

				remainingWidth = containerWidth;

			}

			if (defaultContainer != null) {
				defaultContainer.addView(toAddWidget);

				remainingWidth -= itemWith + gapWidth;// 保存当前行的剩余宽度
			}

			// at most five avatars followed by the count view
			if (i >= 5) {
				break;
			}
		}
	}

	/**
	 * Width left in the current contacted-people row. The starting value of -1 forces the first
	 * item onto a new row.
	 */
	private int remainingWidth = -1;

	/**
	 * Uses the same CollectPartTimeTask as collectJob, with mode argument 1 instead of 0. Apart
	 * from the dialog text and result handler the two calls are identical.
	 */
	private void cancelCollect() {
		LoadingDialogManager.getInstance().showDialog(JobDetailsAC.this,
				getString(R.string.pdm_now_cancel_collect), false);
		new CollectPartTimeTask(JobDetailsAC.this, new CancelCollectResultHandler(JobDetailsAC.this),
				1).execute(new String[] {
				mPrefer.getString("last_login_suc_token",
						""), Tools.getCurrentUserOpenId(mPrefer), jobDetails.get("idFromNet") });
	}

	private void collectJob() {
		LoadingDialogManager.getInstance().showDialog(JobDetailsAC.this,
				getString(R.string.pdm_now_collect), false);
		new CollectPartTimeTask(JobDetailsAC.this, new CollectResultHandler(JobDetailsAC.this),
				0).execute(new String[] {
				mPrefer.getString("last_login_suc_token",
						""), Tools.getCurrentUserOpenId(mPrefer), jobDetails.get("idFromNet") });
	}

	private void goToComments() {
		Tools.goToCommentAC(this, jobDetails, hasApplied);
	}

	/**
	 * The share title uses company name and advertise title. The body joins salary and time unit,
	 * position, and the creation date, with "createTime" parsed as epoch milliseconds and
	 * formatted yyyy-MM-dd. weiboText is title, newline, body, two spaces and the link, and is
	 * handed with the other parts to ShareContentCustomizer.
	 */
	private void setupShare() {
		String shareUrl = "http://jobs.example/shareParttime.html?parttimeid="
				+ jobDetails.get("idFromNet");

		String title = getString(R.string.share_a_job_title,
				jobDetails.get("companyName"),
				jobDetails.get("advertisetitle"));

		String content = getString(R.string.share_a_job_content_text,
				jobDetails.get("salary")
						+ jobDetails.get("timeCount"),
				jobDetails.get("advertisePosition"),
				Tools.getTime(Long.parseLong(jobDetails
						.get("createTime")),
						"yyyy-MM-dd"));

		String weiboText = new StringBuilder().append(title).append('\n')
				.append(content).append("  ").append(shareUrl).toString();

		String picPath = jobDetails.get("logoPicUrl");

		LogUtils.v("DBG6", "SHARE_URL = " + shareUrl);
		LogUtils.v("DBG6", "SINA_WEIBO_SHARE_TEXT = " + weiboText);

		oneKeyShare = new OnekeyShare();
		oneKeyShare.disableSSOWhenAuthorize();
		oneKeyShare.setTitle(title);
		oneKeyShare.setTitleUrl(shareUrl);
		oneKeyShare.setText(content);
		oneKeyShare.setUrl(shareUrl);
		oneKeyShare.setComment("");
		oneKeyShare.setSite(getString(R.string.app_name));
		oneKeyShare.setSiteUrl(shareUrl);

		oneKeyShare
				.setShareContentCustomizeCallback(new ShareContentCustomizer(this, weiboText,
						picPath, title, shareUrl, content));
		oneKeyShare.setCallback(new ShareResultListener(this));
	}

	/**
	 * oneKeyShare exists only after setupShare has run inside bindJobDetails. onClick calls this
	 * when the view with id ac_jd_report_tv is tapped.
	 */
	private void showShare() {
		oneKeyShare.show(this);
	}

	/**
	 * Everything after the last full-width colon in the tip text becomes a green, clickable span.
	 * Dashes are stripped from the number handed to CallClickListener, so a tail of 400-123-4567
	 * dials 4001234567. With no colon, lastIndexOf gives -1, the start becomes 0, and the whole
	 * text turns into the link.
	 */
	private void linkifyPhone() {
		String tipContent = tipContentTv.getText().toString();
		SpannableString spanableInfo = new SpannableString(tipContent);

		int lastColonIndex = tipContent.lastIndexOf("：");
		int phoneStartOffset = lastColonIndex + 1;
		String tel = tipContent.substring(phoneStartOffset).replace("-", "");

		spanableInfo.setSpan(new NoUnderlineClickableSpan(
				new CallClickListener(this, tel)),
				phoneStartOffset, spanableInfo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.common_green_color)), phoneStartOffset,
				spanableInfo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tipContentTv.setText(spanableInfo);
		tipContentTv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Used only when the intent's "from" is 11; the job id comes from the "jobId" extra and the
	 * reply goes to JobDetailsHandler.
	 */
	private void loadJobDetailsById() {
		String partTimeJobId = getIntent().getStringExtra("jobId");
		LoadingDialogManager.getInstance().showDialog(this,
				getString(R.string.pdm_get_job_details), false);
		new JobDetailTask(this, new JobDetailsHandler(this)).execute(new String[] {
				Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer), partTimeJobId });
	}

	String resumeId;

	/**
	 * Starts true and is read by bindJobDetails, onClick and goToComments to pick the apply state
	 * and gate calling and commenting.
	 */
	boolean hasApplied = true;

	/**
	 * Result 137 is set only when the job is not collected. returnToStartup runs before super, so the
	 * startup screen is launched before this activity finishes.
	 */
	@Override
	public void onBackPressed() {
		if (!isCollected) {
			setResult(137);
		}
		returnToStartup();
		super.onBackPressed();
	}

	/**
	 * Starts the startup screen only when the job was opened by id (from 11) and this activity is
	 * the only one in the app's activity list. The new-task and clear-task flags replace the whole
	 * task, so leaving does not drop the user out of the app.
	 */
	final void returnToStartup() {
		if (fromSource == 11 &&
				mApp.activityList != null && mApp.activityList.size() == 1) {
			if (mApp.activityList.contains(this)) {
				Intent intent = new Intent(JobDetailsAC.this, StartupAC.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}
	}

	private int marketingExplainHeight = 0;

	/**
	 * The visitor check comes first in the collect, apply, call and write-comment cases, so a
	 * visitor only ever sees the registration prompt.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_jd_info_1_floor_rl:
			Intent intent = new Intent(JobDetailsAC.this,
					CompanyDetailAC.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("companyId", jobDetails.get("companyid"));
			intent.putExtra("partTimeJobId",
					jobDetails.get("idFromNet"));

			intent.putExtra("logoIv", jobDetails.get("logoPicUrl"));
			intent.putExtra("isApply", isApply);
			startActivity(intent);
			break;

		case R.id.ac_jd_report_tv:
			showShare();
			break;

		case R.id.ac_jd_collect_tv:
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_collect));
			} else {
				// The action is chosen by comparing the button's current label with the two string
				// resources. Any other label makes the tap do nothing, so label changes must keep
				// these strings.
				if (getString(R.string.collect).equals(collectTv.getText()
						.toString())) {
					collectJob();
				} else if (getString(R.string.already_collect).equals(collectTv
						.getText().toString())) {
					cancelCollect();
				}
			}
			break;

		case R.id.ac_jd_apply_tv:
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_apply_to_job));
			} else {

				// Applying first shows a confirmation that includes the company name and position;
				// the request itself is left to JobDetailsDialogListener.
				final ConfirmDialog confirmDialog = new ConfirmDialog(
						JobDetailsAC.this,
						getString(R.string.tip),
						getString(
								R.string.must_call_if_want_to_apply_succ,
								jobDetails.get("companyName"),
								jobDetails.get("advertisePosition")), 1);
				confirmDialog.setConfirmText(R.string.i_want_to_apply);
				confirmDialog.setCancelText(R.string.think_again);
				confirmDialog
						.setConfirmListener(new JobDetailsDialogListener(JobDetailsAC.this, confirmDialog));
				confirmDialog.show();
			}
			break;

		case R.id.ac_jd_info_is_marketing_tv:
			toggleMarketingExplain();
			break;

		case R.id.ac_jd_info_workplace_location_iv:
			Tools.map(jobDetails.get("locationY"),
					jobDetails.get("locationX"),
					jobDetails.get("workArea"), JobDetailsAC.this);
			break;

		case R.id.ac_jd_info_contact_way_call_iv:
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_apply_to_job));
			} else {
				if (hasApplied) {
					// The unmasked "recruitPhone" from the map is dialled here, not the masked
					// text shown in contactWayTv.
					Tools.call(this, jobDetails.get("recruitPhone"));
				} else {
					Toast.makeText(JobDetailsAC.this,
							R.string.toast_want_to_call_need_apply,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.ac_jd_write_comment_tv:// 去写评论
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.need_to_login_for_write_comment));
			} else {
				// Writing needs an applied job and no earlier comment from this screen. Request
				// code 18 is matched with result 118 in onActivityResult.
				if (!hasApplied) {
					Toast.makeText(JobDetailsAC.this,
							R.string.can_not_write_comment_because_no_apply_the_job,
							Toast.LENGTH_SHORT).show();
				} else {
					if (hasCommented) {
						Toast.makeText(JobDetailsAC.this,
								R.string.you_have_commented_this_job,
								Toast.LENGTH_SHORT).show();
					} else {
						Intent commentIntent = new Intent(JobDetailsAC.this,
								WriteCommentAC.class);
						commentIntent.putExtra("partTimeJobId",
								jobDetails.get("idFromNet"));
						startActivityForResult(commentIntent, 18);
					}
				}
			}
			break;

		case R.id.ac_jd_go_to_comments_tv:
			goToComments();
			break;

		case R.id.ac_jd_comment_loading_tv:
			// Shows the spinner and loading text again, then re-requests the first page of one
			// comment.
			commentLoadingLayout
					.setVisibility(View.VISIBLE);
			commentLoadingTv
					.setText(R.string.tip_load_newest_comment);
			loadComments(0, 1);
			break;

		default:
			break;
		}
	}

	private LinearLayout starLevelLl;

	boolean isChanged = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a comment is written, the shown comment rows and the all-comments link are hidden,
		// and the loading state is shown until the new comment list comes back. hasCommented
		// blocks a second write.
		if (requestCode == 18 && resultCode == 118) {
			comment1Rl.setVisibility(View.GONE);
			comment2Rl.setVisibility(View.GONE);
			goToCommentsTv.setVisibility(View.GONE);
			commentLoadingLl.setVisibility(View.VISIBLE);
			commentLoadingLayout.setVisibility(View.VISIBLE);
			commentLoadingTv.setText(R.string.tip_load_newest_comment);
			hasCommented = true;
			loadComments(0, 1);
		}
	}

	/**
	 * String flag passed to CompanyDetailAC as the "isApply" extra; it is not set anywhere in this
	 * class.
	 */
	String isApply;

	/**
	 * Five or more lights all stars and zero or less darkens all. Values 1 to 4 only light the
	 * first N stars; the rest keep their current image. So with 3, stars 4 and 5 show whatever
	 * image the layout or an earlier call gave them.
	 */
	private void setStarLevel(int stars) {

		if (stars >= 5) {
			star1Iv.setImageResource(R.drawable.ic_star_light);
			star2Iv.setImageResource(R.drawable.ic_star_light);
			star3Iv.setImageResource(R.drawable.ic_star_light);
			star4Iv.setImageResource(R.drawable.ic_star_light);
			star5Iv.setImageResource(R.drawable.ic_star_light);

		} else if (stars == 4) {
			star1Iv.setImageResource(R.drawable.ic_star_light);
			star2Iv.setImageResource(R.drawable.ic_star_light);
			star3Iv.setImageResource(R.drawable.ic_star_light);
			star4Iv.setImageResource(R.drawable.ic_star_light);

		} else if (stars == 3) {
			star1Iv.setImageResource(R.drawable.ic_star_light);
			star2Iv.setImageResource(R.drawable.ic_star_light);
			star3Iv.setImageResource(R.drawable.ic_star_light);

		} else if (stars == 2) {
			star1Iv.setImageResource(R.drawable.ic_star_light);
			star2Iv.setImageResource(R.drawable.ic_star_light);

		} else if (stars == 1) {
			star1Iv.setImageResource(R.drawable.ic_star_light);

		} else {
			star1Iv.setImageResource(R.drawable.ic_star_dark);
			star2Iv.setImageResource(R.drawable.ic_star_dark);
			star3Iv.setImageResource(R.drawable.ic_star_dark);
			star4Iv.setImageResource(R.drawable.ic_star_dark);
			star5Iv.setImageResource(R.drawable.ic_star_dark);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	/**
	 * The new intent replaces the old one first, because initJobData reads its extras through
	 * getIntent. With a "from" other than 11, initViews and initListeners run again on the same
	 * views.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		LogUtils.v("DBG12", "JobDetailsAC onNewIntent");

		initJobData();
	}

	/**
	 * A "from" value of 11 means only a job id was passed. The details are fetched first, and
	 * JobDetailsHandler sets up the views and listeners once they arrive. Any other value expects
	 * a serialized "dataMap" extra.
	 */
	private void initJobData() {
		// Stored in a field because returnToStartup checks it when the user leaves.
		fromSource = getIntent().getIntExtra("from", 0);

		if (fromSource == 11) {

			loadJobDetailsById();

		} else {

			// Unchecked cast: the "dataMap" extra must be a HashMap of string to string, or later
			// lookups fail.
			jobDetails = (HashMap<String, String>) getIntent()
					.getSerializableExtra("dataMap");

			initViews();
			initListeners();

			loadJobStatusData();
		}
	}

}
