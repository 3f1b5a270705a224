/*
 * Shows one of the user's job applications, with a header card and four progress stages: apply,
 * interview, work and settlement. The header comes from a serialized "dataMap" extra. When the
 * screen is opened with from=12, only a job id is known, so a JobDetailTask is started and init
 * must not run until dataMap has been filled. init binds the header and sends ApplyTrackTask;
 * findProcessViews must run before bindProcessStatus, which fills each stage from a result map and
 * binds a later stage only when the earlier one has content. Action views carry two integer tags
 * that onClick packs into a Message for JobDetailsActionHandler. The dialog, picker and network
 * methods are not private, so the listener and handler classes given this activity can call them.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ActionSheetPopup;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.ui.StartupAC;
import com.torbelor.seekparttimejob.main.request2.JobDetailTask;
import com.torbelor.seekparttimejob.model.JobProcess;
import com.torbelor.seekparttimejob.my.task.ApplyTrackTask;
import com.torbelor.seekparttimejob.my.task.CancelSignupTask;
import com.torbelor.seekparttimejob.my.task.JobApplyTask;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class MyJobDetailsAC extends AfterLoginBaseAC implements View.OnClickListener {

	// 头部
	private HeaderBar headBar;

	// 工作信息
	private RelativeLayout infoLayout;
	private CircleImageView logoIv;
	private TextView jobTitleTv;
	private TextView jobKindTv;
	private TextView expireTimeTv;
	// 工作进度相关
	private TextView statusExtendTv;

	// 通用部分：
	private JobDetailsActionHandler clickHandler; // 进度信息项的点击操作处理器

	/**
	 * Value of the "from" extra, -1 when absent; 12 selects the job-id loading path and is checked
	 * again by returnToStartup.
	 */
	private int fromSource;

	// 报名
	private TextView applyTitleTv;
	TextView applyContentTv;
	private RelativeLayout applyFunctionRl;
	private TextView applyFunctionTv;

	// 面试
	private ImageView interviewIconIv;
	private TextView interviewTitleTv;
	private TextView interviewContentTv;
	private RelativeLayout interviewFunctionRl;
	private RelativeLayout interviewFunction1Rl;
	private TextView interviewFunction1Tv;
	private RelativeLayout interviewFunction2Rl;
	private TextView interviewFunction2Tv;

	// 工作
	private ImageView workIconIv;
	private TextView workTitleTv;
	private TextView workContentTv;
	private LinearLayout workFunctionLl;
	private LinearLayout workContentContainer;
	private TextView workMoreTv;

	// 结算
	private ImageView settlementIconIv;
	private TextView settlementTitleTv;
	private TextView settlementContentTv;
	private LinearLayout settlementFunctionLl;
	private LinearLayout settlementContentContainer;
	private TextView settlementMoreTv;

	// 数据Map
	HashMap<String, String> dataMap;
	/**
	 * Upper bound on the rows fillProcessList inflates for one stage.
	 */
	private final int maxShownProcesses = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_job_details);
		if (mApp.locationUtils == null) mApp.initLocation(); // a push opens this screen before MainV2AC has run
		mApp.locationUtils.requestLocation();
		// 根据不同来源走不同的加载流程
		fromSource = getIntent().getIntExtra("from", -1);
		// With from=12, readDataMap and init are skipped because bindData and loadJobDetails would
		// read a null dataMap.
		if (12 == fromSource) {
			loadFromJobId();
		} else {
			readDataMap();
			init();
		}
	}

	/**
	 * Views must be found before listeners and text are attached to them, and the progress request
	 * goes out last.
	 */
	final void init() {
		initHeadBar();
		bindListeners();
		bindData();
		// 初始化之后加载该岗位最新的进度信息
		loadJobDetails();
	}

	// 根据岗位ID请求岗位详情数据
	private void loadFromJobId() {
		String jobId = getIntent().getStringExtra("jobId");
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_get_job_details),
				false);
		// The task gets the user token, open id and job id in that order, and its result is
		// delivered to JobDetailsHandler, not returned here.
		JobDetailTask task = new JobDetailTask(this, new JobDetailsHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer), jobId });
	}

	// 初始化头部
	private void initHeadBar() {
		headBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_mjd_head),
				R.string.my_part_time_job, true, R.drawable.ic_head_back, false, 0, false, 0, true,
				R.string.my_job_tab_evaluate);

		infoLayout = (RelativeLayout) findViewById(R.id.ac_mjd_info_rl);
		logoIv = (CircleImageView) findViewById(R.id.ac_mjd_logo_iv);
		jobTitleTv = (TextView) findViewById(R.id.ac_mjd_job_title_tv);
		jobKindTv = (TextView) findViewById(R.id.ac_mjd_job_kind_tv);
		expireTimeTv = (TextView) findViewById(R.id.ac_mjd_expiretime_sumarisetime_tv);
	}

	// 绑定监听器
	private void bindListeners() {
		headBar.setLeftIconListener(new MyJobDetailsBackListener(this));// 返回键
		headBar.setRightTextListener(new GoToCommentListener(this));// 评价
		infoLayout.setOnClickListener(new GoToJobDetailsListener(this));
	}

	private void bindData() {
		ImageUtils.loadImage(this, dataMap.get("logoPicUrl"), logoIv, R.drawable.ic_app_icon);
		jobTitleTv.setText(dataMap.get("advertisetitle"));
		jobKindTv.setText(dataMap.get("advertisePosition"));
		// A missing expiretime or sumarisetime shows as the text null instead of throwing, through
		// String.valueOf and StringBuilder.append.
		expireTimeTv.setText(new StringBuilder(String.valueOf(dataMap.get("expiretime"))).append("-")
				.append(dataMap.get("sumarisetime")).toString());
	}

	@SuppressWarnings("unchecked")
	private void readDataMap() {
		dataMap = (HashMap<String, String>) getIntent().getSerializableExtra("dataMap");
	}

	// 加载岗位进度信息
	private void loadJobDetails() {
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_loding),
				false);
		// The fourth parameter is sent empty; the progress result goes to ProcessListHandler.
		ApplyTrackTask task = new ApplyTrackTask(this, new ProcessListHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer), dataMap.get("idFromNet"), "" });
	}

	// 查找进度相关的控件
	final void findProcessViews() {
		// 头部信息
		statusExtendTv = (TextView) findViewById(R.id.ac_mjd_status_extend_1_tv);

		// 报名
		applyTitleTv = (TextView) findViewById(R.id.ac_mjd_process_apply_title_tv);
		applyContentTv = (TextView) findViewById(R.id.ac_mjd_process_apply_content_tv);
		applyFunctionRl = (RelativeLayout) findViewById(R.id.ac_mjd_process_apply_function_rl);
		applyFunctionTv = (TextView) findViewById(R.id.ac_mjd_process_apply_function_1_tv);

		// 面试
		interviewIconIv = (ImageView) findViewById(R.id.ac_mjd_process_interview_icon_iv);
		interviewTitleTv = (TextView) findViewById(R.id.ac_mjd_process_interview_title_tv);
		interviewContentTv = (TextView) findViewById(R.id.ac_mjd_process_interview_content_tv);
		interviewFunctionRl = (RelativeLayout) findViewById(R.id.ac_mjd_process_interview_function_rl);
		interviewFunction1Rl = (RelativeLayout) findViewById(R.id.ac_mjd_process_interview_function_1_rl);
		interviewFunction1Tv = (TextView) findViewById(R.id.ac_mjd_process_interview_function_1_tv);
		interviewFunction2Rl = (RelativeLayout) findViewById(R.id.ac_mjd_process_interview_function_2_rl);
		interviewFunction2Tv = (TextView) findViewById(R.id.ac_mjd_process_interview_function_2_tv);

		// 工作
		workIconIv = (ImageView) findViewById(R.id.ac_mjd_process_work_icon_iv);
		workTitleTv = (TextView) findViewById(R.id.ac_mjd_process_work_title_tv);
		workContentTv = (TextView) findViewById(R.id.ac_mjd_process_work_content_tv);
		workFunctionLl = (LinearLayout) findViewById(R.id.ac_mjd_process_work_function_ll);
		workContentContainer = (LinearLayout) findViewById(R.id.ac_mjd_process_work_content_container_ll);
		workMoreTv = (TextView) findViewById(R.id.ac_mjd_process_work_watch_more_tv);

		// 结算
		settlementIconIv = (ImageView) findViewById(R.id.ac_mjd_process_settlement_icon_iv);
		settlementTitleTv = (TextView) findViewById(R.id.ac_mjd_process_settlement_title_tv);
		settlementContentTv = (TextView) findViewById(R.id.ac_mjd_process_settlement_content_tv);
		settlementFunctionLl = (LinearLayout) findViewById(R.id.ac_mjd_process_settlement_function_ll);
		settlementContentContainer = (LinearLayout) findViewById(R.id.ac_mjd_process_settlement_content_container_ll);
		settlementMoreTv = (TextView) findViewById(R.id.ac_mjd_process_settlement_watch_more_tv);
	}

	// 绑定进度状态
	@SuppressWarnings("unchecked")
	void bindProcessStatus(HashMap<String, Object> processMap) {
		// A new handler is made on every bind and assigned before any setOnClickListener(this)
		// below, so onClick never finds clickHandler null on a view enabled here.
		clickHandler = new JobDetailsActionHandler(this);
		// Green marks reached stages; red marks the current apply action and an interview ending
		// in 4 to 6 when that is the final status.
		int thirdLevelColor = getResources().getColor(R.color.common_green_color); // 第三级颜色
		int fourthLevelColor = getResources().getColor(R.color.color_e63a3a); // 第四级颜色

		// Must be present as an Integer, since the cast and unboxing give no default; the apply
		// and interview stages show buttons only when their own end status equals it.
		int finalProcessEndStatus = (Integer) processMap.get("finalProcessEndStatus");
		LogUtils.v("YXD10", "finalProcessEndStatus = " + finalProcessEndStatus);

		// 显示当前进度状态的extend title文字区域
		Tools.initMyJobExtendTvsBaseOnStatus(this, finalProcessEndStatus, statusExtendTv,
				new JobDetailsActionHandler(this));

		// 申请进度
		String applyProcessContent = (String) processMap.get("applyProcessContent");
		int applyProcessEndStatus = (Integer) processMap.get("applyProcessEndStatus");
		// Empty apply content leaves all four stages untouched, because the later stages are
		// nested inside this branch.
		if (!TextUtils.isEmpty(applyProcessContent)) { // 只有在该内容不为空的情况下才进行后续处理
			applyTitleTv.setTextColor(thirdLevelColor);
			applyContentTv.setVisibility(View.VISIBLE);
			String isMarketing = dataMap.get("isMarketing");
			// For "2", the apply stage always offers a phone button and hides the status strip,
			// and the interview, work and settlement stages are not bound at all because they sit
			// in the else branch.
			if ("2".equals(isMarketing)) { // 非直招工
				String applyProcessContentStr = applyProcessContent
						+ "\n\n"
						+ MyJobDetailsAC.this
								.getString(R.string.my_job_details_un_direct_manage_tip);
				applyContentTv.setText(applyProcessContentStr);
				applyFunctionTv.setText(R.string.call_by_phone);
				applyFunctionTv.setTextColor(thirdLevelColor);
				// The two view IDs serve only as tag keys. The first holds the stage status and
				// the second the action index, and onClick turns them into msg.what and msg.arg1.
				// (3, 1) is the handler's callRecruiter, which is what this phone button does.
				applyFunctionTv.setTag(R.id.ac_mjd_container_sv, 3);
				applyFunctionTv.setTag(R.id.ac_mjd_container_ll, 1);
				applyFunctionTv.setOnClickListener(this);
				applyFunctionRl.setVisibility(View.VISIBLE);
				statusExtendTv.setVisibility(View.GONE);
			} else {
				// Any value other than "0", "1" or "2" leaves the apply text unset but still goes
				// on to the interview stage.
				if ("0".equals(isMarketing) || "1".equals(isMarketing)) { // 直招工
					applyContentTv.setText(applyProcessContent);
					// Example: with both statuses equal to 1, the red button is tagged (1, 1);
					// once the final status differs, the button row is hidden.
					if (applyProcessEndStatus == finalProcessEndStatus) {
						applyFunctionTv.setText(R.string.my_job_status_1_extend_1_str);
						applyFunctionTv.setTextColor(fourthLevelColor);
						applyFunctionTv.setTag(R.id.ac_mjd_container_sv, applyProcessEndStatus);
						applyFunctionTv.setTag(R.id.ac_mjd_container_ll, 1);
						applyFunctionTv.setOnClickListener(this);
						applyFunctionRl.setVisibility(View.VISIBLE);
					} else {
						applyFunctionRl.setVisibility(View.GONE);
					}
				}

				// 面试进度
				String interviewProcessContent = (String) processMap.get("interviewProcessContent");
				// Work and settlement are nested here, so they appear only once interview content
				// exists.
				if (!TextUtils.isEmpty(interviewProcessContent)) { // 只有当该内容不为空的情况下，才进行后续处理
					int interviewProcessEndStatus = (Integer) processMap.get("interviewProcessEndStatus");
					int color = 0;
					// Status 2 offers one button and 3 offers two; 4 to 6 get the red icon and no
					// buttons; any other value only sets the title colour and leaves the button
					// row as it was.
					switch (interviewProcessEndStatus) {
					case 2:
						interviewIconIv.setImageResource(R.drawable.ic_interview_green);
						color = thirdLevelColor;
						if (interviewProcessEndStatus == finalProcessEndStatus) {
							interviewFunctionRl.setVisibility(View.VISIBLE);
							interviewFunction1Tv.setText(R.string.my_job_status_2_extend_1_str);
							interviewFunction1Rl.setVisibility(View.VISIBLE);
							LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) interviewFunction1Rl
									.getLayoutParams();
							// Weight is written on every bind because the same view serves the
							// one-button case (2f) and the two-button case (1f), and
							// refreshDetails rebinds into views that are already set.
							params1.weight = 2f;
							interviewFunction1Rl.setLayoutParams(params1);
							interviewFunction1Rl.setTag(R.id.ac_mjd_container_sv,
									interviewProcessEndStatus);
							interviewFunction1Rl.setTag(R.id.ac_mjd_container_ll, 1);
							interviewFunction1Rl.setOnClickListener(this);
							interviewFunction2Rl.setVisibility(View.GONE);
						} else {
							interviewFunctionRl.setVisibility(View.GONE);
						}
						break;
					case 3:
						interviewIconIv.setImageResource(R.drawable.ic_interview_green);
						color = thirdLevelColor;
						if (interviewProcessEndStatus == finalProcessEndStatus) {
							interviewFunctionRl.setVisibility(View.VISIBLE);
							interviewFunction1Tv.setText(R.string.my_job_status_3_extend_1_str);
							interviewFunction1Rl.setVisibility(View.VISIBLE);
							LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) interviewFunction1Rl
									.getLayoutParams();
							params1.weight = 1f;
							interviewFunction1Rl.setLayoutParams(params1);
							interviewFunction1Rl.setTag(R.id.ac_mjd_container_sv,
									interviewProcessEndStatus);
							interviewFunction1Rl.setTag(R.id.ac_mjd_container_ll, 1);
							interviewFunction1Rl.setOnClickListener(this);
							interviewFunction2Tv.setText(R.string.my_job_status_3_extend_2_str);
							interviewFunction2Rl.setVisibility(View.VISIBLE);
							LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) interviewFunction2Rl
									.getLayoutParams();
							params2.weight = 1f;
							interviewFunction2Rl.setLayoutParams(params2);
							interviewFunction2Rl.setTag(R.id.ac_mjd_container_sv,
									interviewProcessEndStatus);
							// The second interview action carries index 2, so the handler tells it
							// from the first through msg.arg1.
							interviewFunction2Rl.setTag(R.id.ac_mjd_container_ll, 2);
							interviewFunction2Rl.setOnClickListener(this);
						} else {
							interviewFunctionRl.setVisibility(View.GONE);
						}
						break;
					case 4:
					case 5:
					case 6:
						interviewIconIv.setImageResource(R.drawable.ic_interview_red);
						interviewFunctionRl.setVisibility(View.GONE);
						// Example: end status 5 with final status 5 gives a red title; with any
						// other final status the stage is past and stays green.
						color = (interviewProcessEndStatus == finalProcessEndStatus ? fourthLevelColor
								: thirdLevelColor);
						break;
					default:
						color = thirdLevelColor;
						break;
					}

					interviewTitleTv.setTextColor(color);
					interviewContentTv.setVisibility(View.VISIBLE);
					interviewContentTv.setText(interviewProcessContent);

					// 工作进度
					String workProcessContent = (String) processMap.get("workProcessContent");
					ArrayList<JobProcess> jobWorkProcessList = (ArrayList<JobProcess>) processMap
							.get("jobWorkProcessList");
					// && binds tighter than ||, so the test is non-empty text, or else a non-null
					// and non-empty list.
					if (!TextUtils.isEmpty(workProcessContent) || jobWorkProcessList != null
							&& jobWorkProcessList.size() > 0) { // 只有当该内容不为空时才进行后续显示
						workIconIv.setImageResource(R.drawable.ic_work_green);
						workTitleTv.setTextColor(thirdLevelColor);
						// The list wins over the text: at most maxShownProcesses rows are drawn,
						// and the more link is tagged (8, 1).
						if (jobWorkProcessList != null && jobWorkProcessList.size() > 0) { // 只有当进度信息列表中包括数据时，才进行后续处理
							workContentTv.setText(R.string.process_work_desc);
							workFunctionLl.setVisibility(View.VISIBLE);
							workContentContainer.setVisibility(View.VISIBLE);
							fillProcessList(jobWorkProcessList, workContentContainer);
							workMoreTv.setVisibility(View.VISIBLE);
							workMoreTv.setTag(R.id.ac_mjd_container_sv, 8);
							workMoreTv.setTag(R.id.ac_mjd_container_ll, 1);
							workMoreTv.setOnClickListener(this);
						} else {
							workContentTv.setText(workProcessContent);
							workFunctionLl.setVisibility(View.GONE);
							workContentContainer.setVisibility(View.GONE);
							workMoreTv.setVisibility(View.GONE);
						}

						// 结算进度
						ArrayList<JobProcess> jobSettlementProcessList = (ArrayList<JobProcess>) processMap
								.get("jobSettlementProcessList");
						// A null or empty settlement list leaves the settlement views as they were
						// rather than hiding them.
						if (jobSettlementProcessList != null && jobSettlementProcessList.size() > 0) { // 只有当进度信息列表中包括数据时，才进行后续处理
							settlementIconIv.setImageResource(R.drawable.ic_settlement_green);
							settlementTitleTv.setTextColor(thirdLevelColor);
							settlementContentTv.setText(R.string.process_settlement_desc);
							settlementFunctionLl.setVisibility(View.VISIBLE);
							settlementContentContainer.setVisibility(View.VISIBLE);
							fillProcessList(jobSettlementProcessList, settlementContentContainer);
							settlementMoreTv.setVisibility(View.VISIBLE);
							settlementMoreTv.setTag(R.id.ac_mjd_container_sv, 9);
							settlementMoreTv.setTag(R.id.ac_mjd_container_ll, 1);
							settlementMoreTv.setOnClickListener(this);
						}
					}
				}
			}
		}
	}

	// 填充工作/结算进度执行的数据
	private void fillProcessList(ArrayList<JobProcess> jobProcessList,
			LinearLayout containerLayout) {
		// Clearing first stops a rebind from refreshDetails from stacking duplicate rows.
		containerLayout.removeAllViews();
		int size = jobProcessList.size();
		// Example: 5 entries draw rows 0 to 2 and hide the divider of row 2; 2 entries draw both
		// and hide the second divider.
		if (size > maxShownProcesses) { // maxShownProcesses 默认是3个
			size = maxShownProcesses;
		}
		for (int i = 0; i < size; i++) {
			JobProcess xjwProcess = jobProcessList.get(i);
			RelativeLayout containerRelativeLayout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.layout_one_job_process, null);
			View dividerView = containerRelativeLayout.findViewById(R.id.layout_ojp_divider);
			TextView importantTv = (TextView) containerRelativeLayout
					.findViewById(R.id.layout_ojp_important_content_tv);
			TextView dateTv = (TextView) containerRelativeLayout
					.findViewById(R.id.layout_ojp_date_tv);
			TextView contentTv = (TextView) containerRelativeLayout
					.findViewById(R.id.layout_ojp_content_tv);
			dateTv.setText(xjwProcess.getDate());
			if (i == size - 1) {
				dividerView.setVisibility(View.INVISIBLE);
			}
			// For work rows, importantContent "1" picks the get_off_work label, and any other
			// value, null included, picks get_to_work; a row of neither type gets only its date.
			if (xjwProcess.getType() == JobProcess.TYPE_WORK_PROCESS) {// 普通文字进度信息
				contentTv.setText(xjwProcess.getContent());
				importantTv
						.setText(("1".equals(xjwProcess.getImportantContent()) ? R.string.get_off_work
								: R.string.get_to_work));
			} else if (xjwProcess.getType() == JobProcess.TYPE_SETTLEMENT_PROCESS) {// 带高亮文字的进度信息，格式为 文字#起始位置#结束位置
				String content = xjwProcess.getContent();
				// Example: "Paid 200#5#8" shows Paid 200 with characters 5 to 7, the 200, in
				// green, because the end index is exclusive.
				String[] array = content.split("#");
				SpannableString spanText = new SpannableString(array[0]);
				// Missing or non-numeric markers, or a range past the text, throw inside the try,
				// and the row keeps the plain text from array[0].
				try {
					int start = Integer.parseInt(array[1]);
					int end = Integer.parseInt(array[2]);
					spanText.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.common_green_color)), start, end,
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				contentTv.setText(spanText);
				importantTv.setText(xjwProcess.getImportantContent());
			}
			containerLayout.addView(containerRelativeLayout);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the five action views set up in bindProcessStatus are handled, and they all share
		// one path.
		switch (v.getId()) {
		case R.id.ac_mjd_process_apply_function_1_tv: // 报名，已报名等点击事件
		case R.id.ac_mjd_process_interview_function_1_rl:
		case R.id.ac_mjd_process_interview_function_2_rl:
		case R.id.ac_mjd_process_work_watch_more_tv:
		case R.id.ac_mjd_process_settlement_watch_more_tv:
			// A visitor gets a sign-up prompt, and nothing is sent to the handler.
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this, getString(R.string.need_to_login),
						getString(R.string.you_do_not_login_yet));
			} else {
				Message msg = clickHandler.obtainMessage();
				// A missing or non-Integer tag becomes -1; otherwise what is the stage status and
				// arg1 the action index, for example (8, 1) from the work more link.
				msg.what = v.getTag(R.id.ac_mjd_container_sv) instanceof Integer ? (Integer) v
						.getTag(R.id.ac_mjd_container_sv) : -1;
				msg.arg1 = v.getTag(R.id.ac_mjd_container_ll) instanceof Integer ? (Integer) v
						.getTag(R.id.ac_mjd_container_ll) : -1;
				clickHandler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}

	// 空行为
	final void doNothing() {

	}

	// 显示取消报名对话框
	final void showCancelDialog() {
		// The confirm button goes to ConfirmDeleteListener, which also receives the dialog; the
		// message embeds the job title from dataMap.
		ConfirmDialog dialog = new ConfirmDialog(MyJobDetailsAC.this, getString(R.string.tip),
				getString(R.string.cancel_apply_job_tip, dataMap.get("advertisetitle")),
				1);
		dialog.setConfirmText(R.string.sure);
		dialog.setCancelText(R.string.think_again);
		dialog.setConfirmListener(new ConfirmDeleteListener(this, dialog));
		dialog.show();
	}

	// 联系招聘接洽人
	final void callRecruiter() {
		Tools.call(MyJobDetailsAC.this, dataMap.get("recruitPhone"));
	}

	// 显示拒绝确认对话框
	final void showRefuseDialog() {
		ConfirmDialog dialog = new ConfirmDialog(MyJobDetailsAC.this, getString(R.string.tip),
				getString(R.string.refuse_apply_job_tip, dataMap.get("advertisetitle")),
				1);
		dialog.setConfirmText(R.string.sure);
		dialog.setCancelText(R.string.think_again);
		// This dialog's confirm goes to ConfirmCancelListener, unlike the cancel dialog above.
		dialog.setConfirmListener(new ConfirmCancelListener(this, dialog));
		dialog.show();
	}

	// 显示同意参加确认对话框
	final void showJoinDialog() {
		ConfirmDialog dialog = new ConfirmDialog(MyJobDetailsAC.this, getString(R.string.tip),
				getString(R.string.join_apply_job_tip, dataMap.get("advertisetitle")),
				1);
		dialog.setConfirmText(R.string.sure);
		dialog.setCancelText(R.string.think_again);
		dialog.setConfirmListener(new JobDetailsDialogConfirmListener(this, dialog));
		dialog.show();
	}

	// 显示签到/签退选择菜单
	ActionSheetPopup signPicker;

	final void showSignPicker() {
		// Both options get the idFromNet captured here: work_on_sign goes to JobApplyClickListener
		// and work_off_sign to JobCancelClickListener.
		final String idFromNet = dataMap.get("idFromNet");
		signPicker = new ActionSheetPopup(MyJobDetailsAC.this, new String[] {
				getString(R.string.work_on_sign), getString(R.string.work_off_sign) });
		signPicker.setFuncOneListener(new JobApplyClickListener(this, idFromNet));
		signPicker.setFuncTwoListener(new JobCancelClickListener(this, idFromNet));
		signPicker.showAtLocation((View) findViewById(R.id.ac_my_job_container_ll),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 查看签到记录
	final void viewSignRecord() {
		Tools.viewSignRecord(dataMap.get("idFromNet"), mPrefer, MyJobDetailsAC.this);
	}

	// 编写点评
	final void writeComment() {
		Tools.toWriteComment(dataMap.get("idFromNet"), this);
	}

	// 查看与我相关的评价
	public void viewAboutComment(int from) {
		Tools.toViewAboutMyComment(dataMap.get("idFromNet"), this, from);
	}

	// 查看薪金信息
	void viewSalary(int from) {
		Tools.viewMySalary(dataMap.get("idFromNet"), this, from);
	}

	// 同意参加
	final void joinApply(String idFromNet) {
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_join_apply_job), false);
		// Join and refuse share JobApplyTask and differ only in the status string, "1" here and
		// "0" for refuse; each result goes to a new ResultToastHandler.
		submitApply(idFromNet, "1", 2);
	}

	// 拒绝参加
	void refuseApply(String idFromNet) {
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_refuse_apply_job), false);
		submitApply(idFromNet, "0", -1);
	}

	// 取消报名
	void cancelApply(String idFromNet) {
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_cancel_apply_job),
				false);
		// Cancelling uses its own task with token, open id and job id, and reports through
		// ResultToastHandler like submitApply.
		CancelSignupTask task = new CancelSignupTask(this, new ResultToastHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer), idFromNet });
	}

	// 提交是否参加的结果
	private void submitApply(String idFromNet, String status, int target_end_status) {
		JobApplyTask task = new JobApplyTask(this, new ResultToastHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer), idFromNet, status });
	}

	// 刷新工作详情数据以重新绑定数据
	final void refreshDetails() {
		// 重新自动加载岗位进度数据
		loadJobDetails();
	}

	// 返回前的操作：若当前页面是唯一的页面，则重新打开启动页
	final void returnToStartup() {
		// Only when the screen was opened by job id and this activity is the sole entry in
		// mApp.activityList is StartupAC launched in a new task with the old one cleared, so
		// backing out lands on the startup screen.
		if (fromSource == 12 && mApp.activityList != null
				&& mApp.activityList.size() == 1 && mApp.activityList.contains(this)) {
			Intent intent = new Intent(MyJobDetailsAC.this, StartupAC.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			MyJobDetailsAC.this.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code reloads progress only on its own result code (18 with 118, 41 with
		// 151, 43 with 156); any other pair, a cancelled result included, changes nothing.
		switch (requestCode) {
		case 18:
			if (resultCode == 118) {
				refreshDetails();
			}
			break;
		case 41:
			if (resultCode == 151) {
				refreshDetails();
			}
			break;
		case 43:
			if (resultCode == 156) {
				refreshDetails();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Runs before super, so the startup check is made before this activity begins finishing.
		returnToStartup();
		super.onBackPressed();
	}
}
