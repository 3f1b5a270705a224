/*
 * Shows a user's resume page: the signed-in user's own page with edit entries (viewMode 0), or
 * another user's page in read-only form (viewMode 1). onCreate picks the mode first, then runs
 * initViews, initListeners and loadData in that order, because the later steps branch on viewMode
 * and need the views and titleBar already found. Mode 0 reads the local FinalDb and calls
 * bindUserInfo; mode 1 starts a UserInfoTask whose result goes to a ContactProfileHandler. Each
 * edit screen is started with its own request code, and onActivityResult patches the shown text or
 * the jobExps list in place instead of reloading. When the page is opened from the new-friend
 * list, a bottom bar accepts or refuses the request on a background thread.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.GravityChangeTextView;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.task.UserInfoTask;
import com.torbelor.seekparttimejob.model.JobExp;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 个人中心主页面
 */
public class PersonalCenterMainAC extends AfterLoginBaseAC implements View.OnClickListener {
	
	/** 模式:0->我的个人信息(包含编辑入口);1->他人的个人信息 */
	private int viewMode = -1;
	/** 是否从新朋友列表页面过来*/
	private boolean fromNewFriend = false;
	/** 是否已点击加好友*/
	private boolean hasClicked = false;
	/** 顶部导航栏 */
	HeaderBar titleBar;
	/** 视频容器 */
	private RelativeLayout videoContainer;
	/** 头像 */
	private CircleImageView headPortrait;
	/** 用户名 */
	private TextView userName;
	/** 手机号 */
	private TextView userPhone;
	/** 职位 */
	private TextView userCareer;
	/** 基本信息编辑入口*/
	private ImageView baseInfoEditIcon;
	/** 自我评价布局，用于设置点击监听器*/
	private RelativeLayout selfEvaluateLayout;
	/** 自我评价 */
	private GravityChangeTextView selfEvaluateText;
	/** 个性签名布局，用于设置点击监听器*/
	private RelativeLayout personalSignLayout;
	/** 个性签名 */
	private GravityChangeTextView personalSignText;
	/** 我的技能布局，用于设置点击监听器*/
	private RelativeLayout mySkillsLayout;
	/** 我的技能 */
	private GravityChangeTextView mySkillsText;
	/** 邮箱布局，用于设置点击监听器*/
	private RelativeLayout emailLayout;
	/** 邮箱 */
	private GravityChangeTextView emailText;
	/** 空闲时间布局，用于设置点击监听器*/
	private RelativeLayout freeTimeLayout;
	/** 空闲时间 */
	private GravityChangeTextView freeTimeText;
	/** 添加兼职经历图标*/
	private ImageView addJobExpIcon;
	/** 头部小时间线*/
	private View jobExpHeadLine;
	/** 兼职经历列表容器*/
	private LinearLayout jobExpContainer;
	/** 兼职经历加载提示*/
	private TextView jobExpLoadTip;
	/** 底部功能区域布局*/
	LinearLayout bottomFunctionLayout;
	/** 底部功能区域线性布局.左边*/
	private TextView bottomFunctionLeftText;
	/** 底部功能区域线性布局.右边*/
	private RelativeLayout bottomFunctionRightLayout;
	/** 底部功能区域线性布局.右边的文本内容*/
	private TextView bottomFunctionRightText;
	/** 头像url*/
	private String avatarUrl;	
	/** 手机号*/
	String phone;
	/** 当前用户的简历id*/
	private String resumeId;
	/** 用户的兼职经历*/
	private ArrayList<JobExp> jobExps;
	/** 我的视频*/
	private String myVideoUrl;
	/** 正在编辑的兼职经历项目的位置，如不是编辑时，赋值为-1*/
	private int editPosition = -1;

	/**
	 * 创建一个兼职经历view
	 * @param jobExp
	 * @return
	 */
	private RelativeLayout createJobExpView(JobExp jobExp,boolean isLastView,int position) {
		// A null root means the layout_* attributes on the layout's root are not applied here;
		// jobExpContainer.addView supplies default layout parameters when the view is added.
		RelativeLayout oneJobExpLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_one_job_exp, null);
		bindJobExpView(oneJobExpLayout, isLastView, position, jobExp);
		return oneJobExpLayout;
	}
	

	/**
	 * 初始化组件
	 */
	private void initViews() {
		/**video*/
		videoContainer = (RelativeLayout) findViewById(R.id.ac_pcm_video_container_rl);
		Tools.setWidthAndHeightByScale(480, 204, this, videoContainer);
		headPortrait = (CircleImageView) findViewById(R.id.ac_pcm_head_portrait_civ);
		userName = (TextView) findViewById(R.id.ac_pcm_user_name_tv);
		userPhone = (TextView) findViewById(R.id.ac_pcm_user_phone_tv);
		userCareer = (TextView) findViewById(R.id.ac_pcm_user_career_tv);
	
		baseInfoEditIcon = (ImageView) findViewById(R.id.ac_pcm_base_info_edit_iv);
		
		selfEvaluateLayout = (RelativeLayout) findViewById(R.id.ac_pcm_self_evaluate_rl);
		selfEvaluateText = (GravityChangeTextView) findViewById(R.id.ac_pcm_self_evaluate_tv);
		
		personalSignLayout = (RelativeLayout) findViewById(R.id.ac_pcm_personal_sign_rl);
		personalSignText = (GravityChangeTextView) findViewById(R.id.ac_pcm_personal_sign_tv);
		
		mySkillsLayout = (RelativeLayout) findViewById(R.id.ac_pcm_my_skills_rl);
		mySkillsText = (GravityChangeTextView) findViewById(R.id.ac_pcm_my_skills_tv);
		// The text view is stored as the tag so onClick can read the current skills text from the
		// clicked layout through view.getTag().
		mySkillsLayout.setTag(mySkillsText);
		
		emailLayout = (RelativeLayout) findViewById(R.id.ac_pcm_email_rl);
		emailText = (GravityChangeTextView) findViewById(R.id.ac_pcm_email_tv);
		
		freeTimeLayout = (RelativeLayout) findViewById(R.id.ac_pcm_free_time_rl);
		freeTimeText = (GravityChangeTextView) findViewById(R.id.ac_pcm_free_time_tv);
		// Same tag trick as the skills row: onClick reads the current free-time text through the
		// layout's tag.
		freeTimeLayout.setTag(freeTimeText);
		
		jobExpContainer = (LinearLayout) findViewById(R.id.ac_pcm_job_exp_container_ll);
		jobExpHeadLine = findViewById(R.id.ac_pcm_job_exp_head_vertical_line);
		jobExpLoadTip = (TextView) findViewById(R.id.ac_pcm_job_exp_load_tip_tv);
		addJobExpIcon = (ImageView) findViewById(R.id.ac_pcm_add_job_exp_iv);
		
		bottomFunctionLayout = (LinearLayout) findViewById(R.id.ac_pcm_bottom_function_ll);
		bottomFunctionLeftText=(TextView) findViewById(R.id.ac_pcm_bottom_function_left_tv);
		bottomFunctionRightLayout=(RelativeLayout) findViewById(R.id.ac_pcm_bottom_function_right_rl);
		bottomFunctionRightText=(TextView) findViewById(R.id.ac_pcm_bottom_function_right_tv);

		View titleLayout = findViewById(R.id.ac_pcm_head);

		// Only the owner's page gets the guide overlay; guideView must be found before showGuide
		// reads it.
		if (viewMode == 0) {
			titleBar = HeaderBar.createIntTitle(titleLayout, R.string.my_resume, true, R.drawable.ic_head_back,false, 0, false, 0);
			guideView = (ImageView) findViewById(R.id.guide_iv_my_resume);
			showGuide();
		} else if (viewMode == 1) {
			// For another user, the add-friend icon starts hidden, and every edit arrow and the
			// job-experience tip are hidden too; bindUserInfo or the fromNewFriend branch may show
			// the icon again later.
			titleBar = HeaderBar.createIntTitle(titleLayout, R.string.he, true,R.drawable.ic_head_back, true, R.drawable.ic_head_add_friend, false,0);
			titleBar.setRightIconVisibility(View.INVISIBLE);
			baseInfoEditIcon.setVisibility(View.INVISIBLE);
			findViewById(R.id.ac_pcm_self_evaluate_arrow_iv).setVisibility(View.INVISIBLE);
			findViewById(R.id.ac_pcm_personal_sign_arrow_iv).setVisibility(View.INVISIBLE);
			findViewById(R.id.ac_pcm_my_skills_arrow_iv).setVisibility(View.INVISIBLE);
			findViewById(R.id.ac_pcm_email_arrow_iv).setVisibility(View.INVISIBLE);
			findViewById(R.id.ac_pcm_free_time_arrow_iv).setVisibility(View.INVISIBLE);
			findViewById(R.id.ac_pcm_job_exp_tip_tv).setVisibility(View.INVISIBLE);
			addJobExpIcon.setImageResource(R.drawable.ic_job_exp);
			fromNewFriend = getIntent().getBooleanExtra("fromNewFriend", false);
			// Only a page opened from the new-friend list shows the accept/refuse bar and the
			// add-friend icon at once.
			if(fromNewFriend){
				bottomFunctionLayout.setVisibility(View.VISIBLE);
				bottomFunctionLeftText.setOnClickListener(this);
				bottomFunctionRightText.setOnClickListener(this);
				titleBar.setRightIconVisibility(View.VISIBLE);
			}
			
		}
	}
	

	/**
	 * 跳转到编辑兼职经历的页面
	 */
	void editJobExp(int position) {
		LogUtils.v("YXD10", "兼职经历 position = "+position);
		// A position of -1 means adding a new entry, so no existing JobExp is handed to the editor
		// through its static field.
		if (position > -1) {
			EditJobExpAC.jobExp = jobExps.get(position);
		}
		// Remembered so that onActivityResult for request 42 knows which entry was edited or
		// deleted.
		this.editPosition = position;
		Intent intent = new Intent(this, EditJobExpAC.class);
		intent.putExtra("resumeId", resumeId);
		startActivityForResult(intent, 42);
	}

	/**
	 * 绑定数据到兼职经历的view
	 * @param jobExpView 一个兼职经历的view 
	 * @param isLastView 是否为最后一个view，这个用于隐藏经过的竖线
	 * @param position 这个view的位置
	 * @param jobExp 兼职经历的数据内容
	 */
	private void bindJobExpView(RelativeLayout jobExpView, boolean isLastView,int position, JobExp jobExp) {
		TextView durationTextView = (TextView) jobExpView.findViewById(R.id.layout_oje_job_exp_duration_tv);
		TextView titleTextView = (TextView) jobExpView.findViewById(R.id.layout_oje_job_exp_title_tv);
		TextView descTextView = (TextView) jobExpView.findViewById(R.id.layout_oje_job_exp_desc_tv);
		View verticalLine = jobExpView.findViewById(R.id.layout_oje_vertical_line);

		// Both ends are formatted as yyyy-MM-dd and joined as "start ~ end".
		String startString = Tools.getTime(jobExp.getJobExpStartDate(),"yyyy-MM-dd");
		String endString = Tools.getTime(jobExp.getJobExpEndDate(),"yyyy-MM-dd");
		String duration = new StringBuilder(String.valueOf(startString)).append(" ~ ").append(endString).toString();
		durationTextView.setText(duration);
		titleTextView.setText(jobExp.getJobExpTitle());
		descTextView.setText(jobExp.getJobExpContent());
		// The connector line is set in both directions because onActivityResult rebinds views in
		// place, and a view that was last may no longer be last.
		if (isLastView) {// 最后一个，隐藏竖线
			verticalLine.setVisibility(View.INVISIBLE);
		}else{
			verticalLine.setVisibility(View.VISIBLE);
		}
		LogUtils.v("YXD10", "OneJobExp position = "+position);
		// Rows are clickable only on the owner's page; the listener carries this row's position,
		// which later reaches editJobExp.
		if(viewMode == 0){//从个人详情:编辑模式进来时，兼职经历需要点击编辑
			jobExpView.setOnClickListener(new PersonalCenterItemClickListener(this, position));
		}
	}

	/**
	 * 把数据绑定到UI
	 * @param userInfo
	 * @param jobExpList 用户的兼职经历集合
	 */
	final void bindUserInfo(UserInfo userInfo, ArrayList<JobExp> jobExpList) {
		// Replaces the list reference and keeps resumeId, which every edit screen later receives
		// as an extra.
		jobExps = jobExpList;
		resumeId = userInfo.getResumeId();
		ImageUtils.loadImage(this, userInfo.getAvatarUrl(), headPortrait, null, R.drawable.ic_app_icon);
		avatarUrl=userInfo.getAvatarUrl();
		userName.setText(userInfo.getName());
		// A status of exactly 3 shows the already-authenticated icon; every other value shows the
		// unauthenticated icon.
		if(userInfo.getAuthenticationStatus() == 3) 
			userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_already_auth, 0);
		else 
			userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_un_auth, 0);
		if(viewMode == 1){
			// On another user's page the title changes from the "he" string to "she" only when the
			// sex equals the localized female string.
			if(getString(R.string.sex_female).equals(userInfo.getSex())){
				titleBar.setTitle(getString(R.string.she));
			}
		}
		// The masked form goes on screen, while the raw number is kept in phone.
		String hiddenPhone =Tools.hidePhoneInfo(userInfo.getPhone());
		phone=userInfo.getPhone();
		userPhone.setText(hiddenPhone);
		userCareer.setText(userInfo.getCareer());
		emailText.setText(userInfo.getEmail());
		personalSignText.setText(userInfo.getPersonalSigns());
		selfEvaluateText.setText(userInfo.getMotto());
		mySkillsText.setText(userInfo.getSkills());
		freeTimeText.setText(Tools.convertFreeTimeKeyToValue(userInfo.getFreeTime(),this));
		myVideoUrl=userInfo.getMyVideo();
		// The add-friend icon is hidden when the chat login is absent. It is shown when the
		// request was not already clicked and the contact list is null or lacks the encoded phone.
		// In any other case it keeps the visibility set in initViews.
		hasClicked=getIntent().getBooleanExtra("hasClick", false);
		if(viewMode == 1){
			if(!DemoHXSDKHelper.getInstance().isLogined()){//未登录环信，发邀请小红点隐藏
				titleBar.setRightIconVisibility(View.INVISIBLE);
			}else if(!hasClicked && (GlobalApp.getInstance().getContactList()==null || !GlobalApp.getInstance().getContactList().containsKey(NameCodec.encodeName(phone.toString())))){//未点击且联系人列表无此用户时,显示邀请小红点
				titleBar.setRightIconVisibility(View.VISIBLE);
			}
		}
		// Rebuilds the whole job-experience list from the jobExps just stored.
		refreshJobExps();
	}
	
	/**
	 * 提交同意
	 */
	private void submitAgree(String phone) {
		// The dialog cannot be closed by an outside touch; it and the failure text go to
		// AcceptInvitationTask, which runs on a new thread.
		ProgressDialog pd=new ProgressDialog(this);	
		String st1 = getResources().getString(R.string.Are_agree_with);
		String st2 = getResources().getString(R.string.Has_agreed_to);
		String st3 = getResources().getString(R.string.Agree_with_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new AcceptInvitationTask(this, pd, phone, st3)).start();
	}
	
	ImageView guideView;
	private void showGuide() {
		// The preference defaults to false, so the guide appears until that flag is stored as
		// true.
		boolean showGuide = mPrefer.getBoolean("show_guide_page_my_resume", false);
		if(!showGuide){//true则不显示
			guideView.setVisibility(View.VISIBLE);
			Animation aa = AnimationUtils.loadAnimation(this, R.anim.guide_page_anim);
			// The loaded animation goes to the dismiss listener, so it plays only when the guide
			// is tapped.
			guideView.setOnClickListener(new GuideDismissListener(this, aa));
		}
	}
	
	private void initListeners() {
		titleBar.setLeftIconListener(new PersonalCenterFinishListener(this));
		// Edit entry points are wired only on the owner's page; another user's page gets only the
		// add-friend listener.
		if (viewMode == 0) {
			baseInfoEditIcon.setOnClickListener(this);
			selfEvaluateLayout.setOnClickListener(this);
			mySkillsLayout.setOnClickListener(this);
			emailLayout.setOnClickListener(this);
			freeTimeLayout.setOnClickListener(this);
			personalSignLayout.setOnClickListener(this);
			addJobExpIcon.setOnClickListener(this);
		} else if(viewMode == 1){
			titleBar.setRightIconListener(new AddFriendClickListener(this));
		}
		// The video and the avatar respond in both modes, because viewing them needs no edit
		// rights.
		videoContainer.setOnClickListener(this);
		headPortrait.setOnClickListener(this);
	}
	
	/** 加载数据 */
	private void loadData() {
		// Any viewMode other than 0 or 1 loads nothing.
		if (viewMode == 0) {
			loadUserInfoFromDb();
		} else if (viewMode == 1) {
			loadUserInfoFromServer();
		}
	}

	/** 从远程服务器加载用户信息*/
	private void loadUserInfoFromServer() {
		// The loading dialog is shown before the task starts and is not dismissed in this method.
		LoadingDialogManager.getInstance().showDialog(PersonalCenterMainAC.this,getString(R.string.pdm_get_user_info), false);
		
		// The saved login token and the requested user's open id are passed as the task arguments.
		new UserInfoTask(this, new ContactProfileHandler(this),mApp.getDb(), 1) // 获取服务器数据
				.execute(mPrefer.getString("last_login_suc_token", ""), getIntent().getStringExtra("userOpenId"));
	}

	/**
	 * 从本地数据库加载当前用户信息和兼职经历,只用于viewMode == 0
	 */
	private void loadUserInfoFromDb() {
		FinalDb db = mApp.getDb();
		// Matches the row for the open id saved at the last successful login.
		String sql = "openId = '" + mPrefer.getString("last_login_user_open_id", "")+ "'";
		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class, sql);
		// If no row is found nothing is bound, so jobExps and resumeId keep their previous values,
		// which are null on first load.
		if (userInfos != null && userInfos.size() > 0) {
			UserInfo userInfo = userInfos.get(0);
			ArrayList<JobExp> jobExpList = new ArrayList<JobExp>();
			// Entries are sorted by start date in descending order, so index 0 holds the one that
			// starts latest.
			jobExpList.addAll(db.findAllByWhere(JobExp.class, "userOpenId = '"+ userInfo.getOpenId() + "'", "jobExpStartDate desc"));
			bindUserInfo(userInfo, jobExpList);
		}
	}

	/** 刷新兼职经历*/
	private void refreshJobExps() {
		// Clears the old rows first, so each call is a full rebuild and no duplicates pile up.
		jobExpContainer.removeAllViews();
		if (jobExps != null &&jobExps.size() > 0) {
			jobExpHeadLine.setVisibility(View.VISIBLE);
			jobExpContainer.setVisibility(View.VISIBLE);
			jobExpLoadTip.setVisibility(View.GONE);
			for (int i = 0; i < jobExps.size(); i++) {// 刷新兼职经历列表
				// Only the final index is flagged as last. For example, with three entries, i = 2
				// hides its connector line, while i = 0 and i = 1 keep theirs.
				RelativeLayout oneJobExpLayout = createJobExpView(jobExps.get(i),(i == jobExps.size()-1), i);
				jobExpContainer.addView(oneJobExpLayout);
			}
		} else {
			// With a null or empty list, the list and its head line are hidden and the load tip is
			// shown instead.
			jobExpHeadLine.setVisibility(View.INVISIBLE);
			jobExpContainer.setVisibility(View.GONE);
			jobExpLoadTip.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 播放我的视频
	 */
	private void playMyVideo() {
		// With no video URL, a tap on the video area does nothing.
		if (!TextUtils.isEmpty(myVideoUrl)) {
			Intent intent = new Intent(this, PlayVideoAC.class);
			intent.putExtra("myVideo", myVideoUrl);
			startActivity(intent);
		}
	}


	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfoFromDb() {
		FinalDb db = mApp.getDb();
		String sql = "openId = '" + mPrefer.getString("last_login_user_open_id", "")+ "'";
		List<UserInfo> userInfos = db.findAllByWhere(UserInfo.class, sql);
		// Refreshes only the header fields (avatar, name, badge, career and video URL); the rows
		// below keep their current text.
		if (userInfos != null && userInfos.size() > 0) {
			UserInfo userInfo = userInfos.get(0);
			ImageUtils.loadImage(this, userInfo.getAvatarUrl(), headPortrait, null, R.drawable.ic_app_icon);
			avatarUrl=userInfo.getAvatarUrl();
			userName.setText(userInfo.getName());
			if(userInfo.getAuthenticationStatus() == 3) 
				userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_already_auth, 0);
			else 
				userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_un_auth, 0);
			userCareer.setText(userInfo.getCareer());
			myVideoUrl=userInfo.getMyVideo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code acts only on its expected result code; any other result, including a
		// cancel, changes nothing.
		switch (requestCode) {
		case 13:// 自我评价
			if (resultCode == 113 && data != null) {
				selfEvaluateText.setText(data.getStringExtra("motto"));
			}
			break;
		case 31:// 个性签名编辑返回
			if(data!=null){
				String personalSign=data.getStringExtra("selectItem");
				// The result is applied only when data is present and the result code is 139.
				if(resultCode==139){
					personalSignText.setText(personalSign);					
				}
			}
			break;
		case 30:// 编辑基本信息
			if (resultCode == 152) {// 更新用户信息
				refreshUserInfoFromDb();
			} else if (resultCode == 157) {// 用户上传了新的视频，要刷新这个视频
				myVideoUrl = data.getStringExtra("mMyVideo");
			}
			break;
		case 24:// 邮箱
			// An empty or missing email becomes "", so the row is cleared rather than left
			// unchanged.
			if (resultCode == 128 && data != null) {
				String newEmail=data.getStringExtra("data");
				if(TextUtils.isEmpty(newEmail)){
					newEmail="";
				}
				emailText.setText(newEmail);
			}
			break;
		// Skills and free time share request 27, so the result code alone decides which row is
		// updated.
		case 27:
			if (data != null) {
				if (resultCode == 134) {// 技能
					String chooseItems = data.getStringExtra("selectItem");
					mySkillsText.setText(chooseItems);	
				}else if(resultCode == 136){// 空闲时间
					String modifiedFreeTimeValue = data.getStringExtra("selectValueStr");
					freeTimeText.setText(modifiedFreeTimeValue);	
				}
			}
			break;
		case 42:// 编辑兼职经历
			// The dialog is shown and then dismissed within this same call, around the list
			// update.
			LoadingDialogManager.getInstance().showDialog(PersonalCenterMainAC.this, getString(R.string.pdm_get_user_info), false);
			if (resultCode == 153) {// 是添加兼职经历
				if (data != null) {
					JobExp addJobExp = (JobExp) data.getSerializableExtra("addJobExp");
					// A new entry is put at the front of the list and then the whole list is
					// rebuilt.
					jobExps.add(0, addJobExp);
					refreshJobExps();
				}
			} else if(editPosition >= 0){
				if (resultCode == 154) {// 是修改兼职经历
					// Guards against an index outside the current rows. The view is rebound from
					// jobExps.get(editPosition), so its last-row flag is computed again from the
					// current child count.
					if (editPosition < jobExpContainer.getChildCount()) {
						RelativeLayout modifiedJobExpView = (RelativeLayout) jobExpContainer.getChildAt(editPosition);
						bindJobExpView(modifiedJobExpView, editPosition == jobExpContainer.getChildCount() - 1, editPosition, jobExps.get(editPosition));
					}
				} else if (resultCode == 155) {// 是删除兼职经历
					// Removing an entry shifts every later index down by one. The full rebuild
					// gives each row a listener with its new position.
					jobExps.remove(editPosition);
					refreshJobExps();
				}
			}
			// Reset for every result, so a later add is never taken for an edit.
			editPosition = -1;
			LoadingDialogManager.getInstance().dismissDialog();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ac_pcm_self_evaluate_rl:
			intent = new Intent(this, EditMottoAC.class);
			// An empty current value is sent as "".
			String oldSelfEvaluate=selfEvaluateText.getText().toString();
			if(TextUtils.isEmpty(oldSelfEvaluate)){
				oldSelfEvaluate="";
			}
			intent.putExtra("data", oldSelfEvaluate);
			intent.putExtra("resumeId", resumeId);
			startActivityForResult(intent, 13);
			break;
		case R.id.ac_pcm_personal_sign_rl:// 个性签名
			intent = new Intent(this, ChoosePersonalSignsAC.class);
			String signs=personalSignText.getText().toString();
			if(TextUtils.isEmpty(signs)){
				signs="";
			}
			intent.putExtra("selectItem", signs);
			intent.putExtra("resumeId", resumeId);
			startActivityForResult(intent, 31);
			break;
		case R.id.ac_pcm_my_skills_rl:// 技能
			intent = new Intent(this, ChooseSkillsOrInterestWorksAC.class);
			// The clicked view's id goes out as "from", so the shared chooser can tell which row
			// opened it.
			intent.putExtra("from", view.getId());
			// Reads the current skills text through the tag set in initViews.
			intent.putExtra("selectItem", ((TextView)view.getTag()).getText().toString());
			intent.putExtra("resumeId", resumeId);
			startActivityForResult(intent, 27);
			break;
		case R.id.ac_pcm_email_rl:// 邮箱
			intent = new Intent(PersonalCenterMainAC.this, EditSingleLineInfoWithSubmitAC.class);
			intent.putExtra("editWhat", getString(R.string.mifeng_email));
			String oldEmail=emailText.getText().toString();
			if(TextUtils.isEmpty(oldEmail)){
				oldEmail="";
			}
			intent.putExtra("data", oldEmail);
			intent.putExtra("resumeId", resumeId);
			startActivityForResult(intent, 24);
			break;
		case R.id.ac_pcm_free_time_rl:// 空闲时间编辑
			intent = new Intent(this, ChooseFreetimeAc.class);
			intent.putExtra("from", view.getId());
			// Free time uses request 27 like skills; the result code separates the two in
			// onActivityResult.
			intent.putExtra("selectValueStr", ((TextView)view.getTag()).getText().toString());
			intent.putExtra("resumeId", resumeId);
			startActivityForResult(intent, 27);
			break;
		case R.id.ac_pcm_add_job_exp_iv:// 添加兼职经历
			// -1 starts the editor in add mode.
			editJobExp(-1);
			break;
		case R.id.ac_pcm_base_info_edit_iv:// 基本信息编辑按钮
			intent = new Intent(this, PersonalInfoEditAC.class);
			intent.putExtra("resumeId", resumeId);
			startActivityForResult(intent, 30);
			break;
		case R.id.ac_pcm_video_container_rl:// 点击了视频
			playMyVideo();
			break;
		case R.id.ac_pcm_head_portrait_civ://显示大图
			// The large-image screen opens only when an avatar URL is known.
			if(!TextUtils.isEmpty(avatarUrl)){
				intent = new Intent(PersonalCenterMainAC.this, BigAvatarAc.class);
				intent.putExtra("url", avatarUrl);
				startActivity(intent);
			}
			break;
		// The right-hand text refuses the friend request and the left-hand text accepts it.
		case R.id.ac_pcm_bottom_function_right_tv:// 拒绝
			rejectRequest();
			break;
		case R.id.ac_pcm_bottom_function_left_tv://同意
			submitAgree(phone);
			break;
		}
	}

	/**
	 * 拒绝好友请求
	 */
	private void rejectRequest() {
		ProgressDialog pd=new ProgressDialog(this);
		// The dialog cannot be dismissed by an outside touch; RefuseInvitationTask gets it and
		// runs on a new thread.
		pd.setMessage("正在拒绝...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new RefuseInvitationTask(this, pd)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_personal_center_main);
		// With no "from" extra, the mode defaults to 0, the owner's page.
		viewMode = getIntent().getIntExtra("from", 0);
		// Viewing your own open id always forces mode 0, whatever "from" says.
		if (Tools.getCurrentUserOpenId(mPrefer).equals(getIntent().getStringExtra("userOpenId"))) {
			viewMode  = 0;
		}
		initViews();
		initListeners();
		loadData();
	}
}
