/*
 * Lets a logged-in user edit their profile. onCreate finds the rows, wires their clicks, then
 * shows the first stored UserInfo whose openId matches the saved login open id. A row click starts
 * an editor or picker for a result, or opens the birthday dialog or the avatar sheet.
 * onActivityResult writes each returned value to a field and its label, sets that field's changed
 * flag and appends a name/value pair to two parallel lists. saveUserInfo sends those lists only
 * when a flag is set, and saveUserInfoToDb copies the current fields back into the stored record.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ActionSheetPopup;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.GravityChangeTextView;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.BitmapUtils;
import com.torbelor.seekparttimejob.tool.FileUtil;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.PicDispose;
import com.torbelor.seekparttimejob.tool.Tools;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 个人信息编辑
 */
public class PersonalInfoEditAC extends AfterLoginBaseAC implements
		View.OnClickListener {

	// View
	private RelativeLayout headPortraitLayout;
	CircleImageView headPortrait;
	private RelativeLayout nameLayout;
	private TextView nameText;
	private RelativeLayout sexLayout;
	private TextView sexText;
	private RelativeLayout bodyHeightLayout;
	private TextView bodyHeightText;
	private RelativeLayout birthdayLayout;
	TextView birthdayText;
	private RelativeLayout interestWorksLayout;
	private GravityChangeTextView interestWorksText;
	private RelativeLayout workAddressLayout;
	private GravityChangeTextView workAddressText;
	private RelativeLayout healthcertLayout;
	private TextView healthcertText;
	private RelativeLayout careerLayout;
	private TextView careerText;
	private RelativeLayout aboutSchoolLayout;
	private View aboutSchoolTopDivider;
	private View aboutSchoolBottomDivider;
	private RelativeLayout schoolLayout;
	private TextView schoolText;
	private RelativeLayout educationBackgroundLayout;
	private TextView educationBackgroundText;
	private RelativeLayout yearOfEnrollmentLayout;
	private TextView yearOfEnrollmentText;
	private RelativeLayout professionLayout;
	private TextView professionText;
	private RelativeLayout myVideoLayout;
	private TextView myVideoText;

	// 数据
	private String myVideo;
	private String name;
	private String sex;
	private String bodyHeight;
	private String interestWorks;
	private String workArea;
	private String healthcert;
	private String career;
	private String schoolId;
	private String schoolName;
	private String educationBackground;
	private String schoolYear;
	private String profession;
	/**
	 * Parallel lists sent by saveUserInfo: index i of changedFieldNames names the value at index i
	 * of changedValues, so every add to one needs a matching add to the other. initData seeds both
	 * with id and openId. Editing a field twice appends a second pair rather than replacing the
	 * first.
	 */
	ArrayList<String> changedFieldNames;
	ArrayList<String> changedValues;
	// 头部
	private HeaderBar titleBar;

	// dialog
	private DatePickerDialog birthdayDialog;
	/**
	 * Birthday as a "yyyy-MM-dd HH:mm:ss" string. saveUserInfoToDb parses it back with that same
	 * pattern, so a value in any other form is stored as 0.
	 */
	String birthdayValue = "";
	boolean birthdayPicked = false;

	private void initViews() {
		headPortraitLayout = (RelativeLayout) findViewById(R.id.ac_pie_head_portrait_rl);
		headPortrait = (CircleImageView) findViewById(R.id.ac_pie_head_portrait_civ); 
		
		nameLayout = (RelativeLayout) findViewById(R.id.ac_pie_name_rl);
		nameText = (TextView) findViewById(R.id.ac_pie_name_tv);
		sexLayout = (RelativeLayout) findViewById(R.id.ac_pie_sex_rl);
		sexText = (TextView) findViewById(R.id.ac_pie_sex_tv);
		sexLayout.setTag(sexText);
		bodyHeightLayout = (RelativeLayout) findViewById(R.id.ac_pie_body_height_rl);
		bodyHeightText = (TextView) findViewById(R.id.ac_pie_body_height_tv);
		birthdayLayout = (RelativeLayout) findViewById(R.id.ac_pie_birthday_rl);
		birthdayText = (TextView) findViewById(R.id.ac_pie_birthday_tv);
		interestWorksLayout = (RelativeLayout) findViewById(R.id.ac_pie_interest_works_rl);
		interestWorksText = (GravityChangeTextView) findViewById(R.id.ac_pie_interest_works_tv);
		interestWorksLayout.setTag(interestWorksText);
		workAddressLayout = (RelativeLayout) findViewById(R.id.ac_pie_work_address_rl);
		workAddressText = (GravityChangeTextView) findViewById(R.id.ac_pie_work_address_tv);
		workAddressLayout.setTag(workAddressText);
		careerLayout = (RelativeLayout) findViewById(R.id.ac_pie_career_rl);
		careerText = (TextView) findViewById(R.id.ac_pie_career_tv);
		careerLayout.setTag(careerText);
		aboutSchoolLayout = (RelativeLayout) findViewById(R.id.ac_pie_about_school_rl);
		aboutSchoolTopDivider = findViewById(R.id.ac_pie_about_school_top_divider);
		aboutSchoolBottomDivider = findViewById(R.id.ac_pie_about_school_bottom_divider);
		schoolLayout = (RelativeLayout) findViewById(R.id.ac_pie_school_rl);
		schoolText = (TextView) findViewById(R.id.ac_pie_school_tv);
		educationBackgroundLayout = (RelativeLayout) findViewById(R.id.ac_pie_education_background_rl);
		educationBackgroundText = (TextView) findViewById(R.id.ac_pie_education_background_tv);
		educationBackgroundLayout.setTag(educationBackgroundText);
		yearOfEnrollmentLayout = (RelativeLayout) findViewById(R.id.ac_pie_year_of_enrollment_rl);
		yearOfEnrollmentText = (TextView) findViewById(R.id.ac_pie_year_of_enrollment_tv);
		yearOfEnrollmentLayout.setTag(yearOfEnrollmentText);
		professionLayout = (RelativeLayout) findViewById(R.id.ac_pie_profession_rl);
		professionText = (TextView) findViewById(R.id.ac_pie_profession_tv);
		healthcertLayout = (RelativeLayout) findViewById(R.id.ac_pie_healthcert_rl);
		healthcertText = (TextView) findViewById(R.id.ac_pie_healthcert_tv);
		healthcertLayout.setTag(healthcertText);
		
		// 标题
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_pie_head),
				R.string.edit, true, R.drawable.ic_head_back, false, 0, true,
				R.string.save);

		// 生日选择
		Calendar calendar = Calendar.getInstance();
		// Seeded with today's date. showUserInfo replaces this dialog with one seeded from the
		// stored birthday, so this one stays only when no stored record is found.
		birthdayDialog = new DatePickerDialog(this, new BirthdayPickerListener(
				this), calendar.get(Calendar.YEAR), calendar
				.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		// 个人视频
		myVideoLayout = (RelativeLayout) findViewById(R.id.ac_pie_my_video_rl);
		myVideoText = (TextView) findViewById(R.id.ac_pie_my_video_tv);
	}

	/**
	 * One flag per editable field; saveUserInfo uploads only when at least one of them is true.
	 */
	boolean avatarChanged = false, nameChanged = false;
	private boolean sexChanged = false, bodyHeightChanged = false;
	boolean birthdayChanged = false;
	private boolean interestWorksChanged = false, workAreaChanged = false;
	boolean careerChanged = false;
	private boolean schoolChanged = false, educationBackgroundChanged = false,
			schoolYearChanged = false, professionChanged = false,
			healthcertChanged=false,myVideoChanged = false;
	/**
	 * Avatar address taken from the stored record; saveUserInfoToDb writes it back.
	 */
	String avatarUrl="";
	/**
	 * Does nothing unless the extras hold a bitmap under "data". The bitmap is shown at once,
	 * written as bytes to a new randomly named picture file, and that file is uploaded with the
	 * login open id, with an AvatarUploadHandler receiving the outcome.
	 */
	private void handleCropResult(Intent data) {
		
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				headPortrait.setImageBitmap(photo);

				File avatarFile = FileUtil.fileFromBytes(
						BitmapUtils.Bitmap2Bytes(photo), FileUtil
								.randomPicFile().getAbsolutePath().toString());

				Tools.uploadAvatar(this,
						"http://api.example:8083/saturn/servlet/uploadServlet", avatarFile,
						mPrefer.getString("last_login_user_open_id", ""),
						new AvatarUploadHandler(this),headPortrait,getString(R.string.pdm_now_upload));

			}
		}
	}

	/**
	 * Fills the fields and labels from one stored record. Interest works and work area are set on
	 * their labels only; their fields keep their current values until edited.
	 */
	private void showUserInfo(UserInfo userInfo) {
		
		
		avatarUrl = userInfo.getAvatarUrl();
		LogUtils.v("YXD3","开始加载头像 url = "+avatarUrl);
		ImageUtils.loadImage(this, userInfo.getAvatarUrl(), headPortrait,
				null, R.drawable.ic_app_icon);

		// The video label shows only whether an address exists, not the address itself.
		myVideo=userInfo.getMyVideo();
		if(TextUtils.isEmpty(myVideo)){
			myVideoText.setText(R.string.unload);
		}else{
			myVideoText.setText(R.string.already_upload);
		}
		name = userInfo.getName();
		nameText.setText(name);
		sex = userInfo.getSex();
		sexText.setText(sex);
		bodyHeight = userInfo.getMyHeight();
		// A height of "0" or empty shows as a blank label, while the field keeps the raw value, so
		// "0" is still what gets saved.
		bodyHeightText.setText(("0".equals(userInfo.getMyHeight())||TextUtils.isEmpty(userInfo.getMyHeight()))? "" : userInfo.getMyHeight());
		// Kept in the full pattern so saveUserInfoToDb can parse it. A birthday of 0 still yields
		// a string here, even though the label below is left blank.
		birthdayValue=Tools.getTime(userInfo.getBirthday(), "yyyy-MM-dd HH:mm:ss");
		birthdayText.setText(userInfo.getBirthday()==0?"":Tools.getTime(userInfo.getBirthday(), "yyyy-MM-dd"));
		interestWorksText.setText(userInfo.getInterestWorks());
		workAddressText.setText(userInfo.getWorkArea());
		healthcert=userInfo.getHealthcert();
		healthcertText.setText(healthcert);
		career=userInfo.getCareer();
		careerText.setText(career);
		
		// School rows are shown only when the career text equals the student string resource.
		showSchoolInfo(getString(R.string.student).equals(userInfo.getCareer()),userInfo);
		// 生日选择器，初始日期为用户生日
		long time = userInfo.getBirthday();
		Date tmpDate = new Date(time);
		Calendar date = Calendar.getInstance();
		date.setTime(tmpDate);
		birthdayDialog = new DatePickerDialog(this,
				new BirthdayDateSetListener(this), date.get(Calendar.YEAR),
				date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 展示学校相关的信息
	 */
	private void showSchoolInfo(boolean isStudent, UserInfo userInfo) {
		if (isStudent) {
			aboutSchoolTopDivider.setVisibility(View.VISIBLE);
			aboutSchoolLayout.setVisibility(View.VISIBLE);
			aboutSchoolBottomDivider.setVisibility(View.VISIBLE);

			// With userInfo null, as when career has just changed to student, the rows become
			// visible but keep whatever school values the fields already hold.
			if (userInfo != null) {
				schoolId = userInfo.getSchoolId();
				schoolName = userInfo.getSchoolName();
				schoolText.setText(schoolName);
				educationBackground = userInfo.getEducationBackground();
				educationBackgroundText.setText(educationBackground);
				schoolYear = userInfo.getSchoolYear();
				yearOfEnrollmentText.setText(schoolYear);
				profession = userInfo.getProfession();
				professionText.setText(profession);
			}
		} else {
			aboutSchoolTopDivider.setVisibility(View.GONE);
			aboutSchoolLayout.setVisibility(View.GONE);
			aboutSchoolBottomDivider.setVisibility(View.GONE);

			// Leaving student clears every school field and label and sets the school id to
			// "9999", so saveUserInfoToDb stores these blanks.
			schoolName = "";
			schoolId = "9999";
			schoolText.setText("");
			educationBackground = "";
			educationBackgroundText.setText("");
			schoolYear = "";
			yearOfEnrollmentText.setText("");
			profession = "";
			professionText.setText("");
		}
	}

	/**
	 * Must run after initViews, since every layout and the title bar used here are assigned there.
	 * The title bar's back icon and save text get their own listener objects; all rows share this
	 * activity's onClick.
	 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new PersonalInfoEditFinishListener(this));
		titleBar.setRightTextListener(new PersonalInfoEditActionListener(this));
		headPortraitLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		bodyHeightLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		interestWorksLayout.setOnClickListener(this);
		workAddressLayout.setOnClickListener(this);
		careerLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		educationBackgroundLayout.setOnClickListener(this);
		yearOfEnrollmentLayout.setOnClickListener(this);
		professionLayout.setOnClickListener(this);
		healthcertLayout.setOnClickListener(this);
		myVideoLayout.setOnClickListener(this);
	}

	/**
	 * Seeds both change lists with the resume id extra and the current open id, so those pairs
	 * always come first. It then loads the stored profile, which needs the views already found by
	 * initViews.
	 */
	private void initData() {
		changedFieldNames=new ArrayList<String>();
		changedFieldNames.add("id");
		changedFieldNames.add("openId");
		changedValues=new ArrayList<String>();
		changedValues.add(getIntent().getStringExtra("resumeId"));
		changedValues.add(Tools.getCurrentUserOpenId(mPrefer));
		loadUserInfo();
	}

	/**
	 * 保存
	 */
	final void saveUserInfo() {
		// Sends the whole accumulated lists with the current token and a PersonalInfoSaveHandler.
		// With no flag set it only shows a toast and sends nothing.
		if (avatarChanged || nameChanged || sexChanged || bodyHeightChanged
				|| birthdayChanged ||interestWorksChanged || workAreaChanged
				|| careerChanged || schoolChanged
				|| educationBackgroundChanged || schoolYearChanged
				|| professionChanged||healthcertChanged||myVideoChanged) {
			 Tools.saveUserInfo(changedFieldNames,changedValues, PersonalInfoEditAC.this,new PersonalInfoSaveHandler(this, false),Tools
						.getCurrentUserToken(mPrefer));
		}else {
			Toast.makeText(this, R.string.no_change_any_information, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 上传头像操作框
	 */
	ActionSheetPopup photoPopup;

	private void showAvatarDialog() {
		// The sheet is built once and reused: the first option picks from the gallery, the second
		// opens the camera.
		if (photoPopup == null) {
			photoPopup = new ActionSheetPopup(this, new String[] {
					getString(R.string.choose_from_pic),
					getString(R.string.take_photo) });
			photoPopup.setFuncOneListener(new ChoosePicClickListener(this));
			photoPopup.setFuncTwoListener(new OpenCameraClickListener(this));
		}
		photoPopup.showAtLocation((View) findViewById(R.id.ac_pie_ll),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void loadUserInfo() {

		FinalDb db=mApp.getDb();
		
		// Only the first matching record is used. With none, the rows keep their layout defaults
		// and the today-seeded birthday dialog stays.
		List<UserInfo> result= db.findAllByWhere(UserInfo.class,"openId = '"+mPrefer.getString("last_login_user_open_id", "") + "'");
		if(result!=null&&result.size()>0){
			showUserInfo(result.get(0));
		}
	}

	/**
	 * 更新本地数据库保存的登录用户信息
	 */
	final void saveUserInfoToDb() {
		// Looks up the same record as loadUserInfo and overwrites it with the activity's current
		// field values, including fields that were not edited. Nothing happens if no record
		// matches.
		String where="openId = '"
				+ mPrefer.getString("last_login_user_open_id", "")
				+ "'";	
		FinalDb db=mApp.getDb();
		List<UserInfo> list= db.findAllByWhere(UserInfo.class,where);
		if(list!=null&&list.size()>0){
			UserInfo userInfo=list.get(0);
			userInfo.setAvatarUrl(avatarUrl);
			userInfo.setMyVideo(myVideo);
			userInfo.setName(name);
			userInfo.setSex(sex);
			userInfo.setMyHeight(bodyHeight);
			try {
				// An empty or malformed birthdayValue throws ParseException and stores 0, the same
				// value showUserInfo treats as no birthday.
				userInfo.setBirthday(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(birthdayValue).getTime());
			} catch (ParseException e) {
				userInfo.setBirthday(0);
			}
			userInfo.setInterestWorks(interestWorks);
			userInfo.setWorkArea(workArea);
			userInfo.setHealthcert(healthcert);
			userInfo.setCareer(career);
			userInfo.setSchoolId(schoolId);
			userInfo.setSchoolName(schoolName);
			userInfo.setEducationBackground(educationBackground);
			userInfo.setSchoolYear(schoolYear);
			userInfo.setProfession(profession);
			LogUtils.d("YXD10",userInfo.toString());
			db.update(userInfo,where);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code matches one startActivityForResult call. Most branches also require a
		// specific result code and non-null data; otherwise the result is ignored.
		switch (requestCode) {
		// Request 0 goes to PicDispose.cameraForResult and request 1 to
		// PicDispose.galleryForResult; request 22 goes to handleCropResult.
		case 0:
			if (data != null) {
				PicDispose.cameraForResult(this, data);
			}
			break;
		case 1:
			if (data != null) {
				PicDispose.galleryForResult(this, data);
			}
			break;
		case 22:
			LogUtils.v("YXD", "裁剪图片返回 = data == null ? "+(data==null));
			if (data != null) {
				handleCropResult(data);
			}
			break;
		// 工作地点
		case 44:
			// An empty selection is stored as "", so the label and the sent value are never null.
			if (data != null && resultCode == 158) {
				workArea = data.getStringExtra("selectValueStr");
				if(TextUtils.isEmpty(workArea)){
					workArea = "";
				}
				workAddressText.setText(workArea);
				workAreaChanged = true;
				changedFieldNames.add("city");
				changedValues.add(workArea);
			}
			break;
		// 单项选择：性别、职业、学历、入学年份、健康证
		case 26:
			if (data != null) {
				// One request code serves five single-choice rows. The result code tells which row
				// answered, and each row maps to its own field, label and sent name.
				String value = data.getStringExtra("selectItem");
				if (resultCode == 130) {
					sexText.setText(value);
					sex = value;
					sexChanged = true;
					changedFieldNames.add("sex");
					changedValues.add(sex);
				} else if (resultCode == 131) {
					career = value;
					careerText.setText(value);
					// Switching career re-runs showSchoolInfo without a record, so a non-student
					// career clears all school values locally. Only the occupation pair is
					// appended to the change lists.
					showSchoolInfo(getString(R.string.student).equals(value),
							null);
					careerChanged = true;
					changedFieldNames.add("occupation");
					changedValues.add(career);
				} else if (resultCode == 133) {
					educationBackground=value;
					educationBackgroundText.setText(value);
					educationBackgroundChanged = true;
					changedFieldNames.add("grade");
					changedValues.add(educationBackground);
				} else if (resultCode == 132) {
					schoolYear = value;
					yearOfEnrollmentText.setText(value);
					schoolYearChanged = true;
					changedFieldNames.add("schoolYear");
					changedValues.add(schoolYear);
				}else if (resultCode == 140) {
					healthcert=value;
					healthcertText.setText(value);
					healthcertChanged = true;
					changedFieldNames.add("healthcert");
					changedValues.add(healthcert);
				}
			}
			break;
		// 编辑期望工作
		case 27:
			if (data != null
					&& resultCode == 135) {
				interestWorks = data.getStringExtra("selectItem");
				if(TextUtils.isEmpty(interestWorks)){
					interestWorks = "";
				}
				interestWorksText.setText(interestWorks);
				interestWorksChanged = true;
				changedFieldNames.add("myinterest");
				changedValues.add(interestWorks);
			}
			break;
		case 12:
			if (resultCode == 112 && data != null) {
				name = data.getStringExtra("data");
				if(TextUtils.isEmpty(name)){
					name="";
				}
				nameText.setText(name);
				nameChanged = true;
				changedFieldNames.add("name");
				changedValues.add(name);
			}
			break;
		case 23:
			if (resultCode == 127 && data != null) {
				bodyHeight = data.getStringExtra("data");
				// An empty height is stored and shown as "0", whereas showUserInfo shows "0" as a
				// blank label.
				if(TextUtils.isEmpty(bodyHeight)){
					bodyHeight = "0";
				}
				bodyHeightText.setText(bodyHeight);
				bodyHeightChanged = true;
				changedFieldNames.add("myHeight");
				changedValues.add(bodyHeight);
			}
			break;
		case 15:
			if (resultCode == 115 && data != null) {
				schoolName = data.getStringExtra("schoolName");
				schoolText.setText(schoolName);
				schoolId = data.getStringExtra("schoolId");
				schoolChanged = true;
				// School appends two pairs, name then id, so both lists keep the same length.
				changedFieldNames.add("school");
				changedValues.add(schoolName);
				changedFieldNames.add("schoolid");
				changedValues.add(schoolId);
			}
			break;
		// 专业
		case 25:
			if (resultCode == 129 && data != null) {
				profession = data.getStringExtra("data");
				if(TextUtils.isEmpty(profession)){
					profession = "";
				}
				professionText.setText(profession);
				professionChanged = true;
				changedFieldNames.add("profession");
				changedValues.add(profession);
			}
			break;
		case 32:
			if (resultCode == 141) {
				if (data != null) {
					myVideo = data.getStringExtra("myVideo");
					if(TextUtils.isEmpty(myVideo)){
						myVideo="";
						myVideoText.setText(R.string.unload);
					}else{
						myVideoText.setText(R.string.already_upload);
					}
					myVideoChanged = true;
					changedFieldNames.add("myvideo");
					changedValues.add(myVideo);
					// Unlike the other branches, the video address is written to the local record
					// at once and returned to the caller with result 157 under "mMyVideo".
					// setResult is skipped when no record matches.
					String where="openId = '"
							+ mPrefer.getString("last_login_user_open_id", "")
							+ "'";	
					FinalDb db=mApp.getDb();
					List<UserInfo> list= db.findAllByWhere(UserInfo.class,where);
					if(list!=null&&list.size()>0){
						UserInfo userInfo=list.get(0);
						userInfo.setMyVideo(myVideo);
						db.update(userInfo,where);
						data.putExtra("mMyVideo", myVideo);
						setResult(157, data);
					}
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ac_pie_head_portrait_rl:
			showAvatarDialog();
			break;
		case R.id.ac_pie_name_rl:
			intent = new Intent(this, EditSingleLineInfoAC.class);
			intent.putExtra("editWhat", getString(R.string.name));
			// The current label text is passed as the starting value; empty text is passed as "".
			String newName = nameText.getText().toString();
			intent.putExtra("data", TextUtils.isEmpty(newName) ? "" : newName);
			startActivityForResult(intent, 12);
			break;
		case R.id.ac_pie_sex_rl:
		case R.id.ac_pie_healthcert_rl:
		case R.id.ac_pie_career_rl:
		case R.id.ac_pie_education_background_rl:
		case R.id.ac_pie_year_of_enrollment_rl:
			intent = new Intent(this, SimpleSelectInfoAfterLoginAC.class);
			intent.putExtra("from", v.getId());
			// Relies on each of these layouts holding its label TextView as its tag, set in
			// initViews.
			intent.putExtra("selectItem",
					((TextView) v.getTag()).getText().toString());
			startActivityForResult(intent, 26);
			break;
		case R.id.ac_pie_body_height_rl:
			intent = new Intent(this, EditSingleLineInfoAC.class);
			intent.putExtra("editWhat", getString(R.string.body_height));
			String newBodyHeight = bodyHeightText.getText().toString();
			intent.putExtra("data",
					TextUtils.isEmpty(newBodyHeight) ? "" : newBodyHeight);
			startActivityForResult(intent, 23);
			break;
		case R.id.ac_pie_birthday_rl:
			 // Shows whichever dialog was built last: the one seeded with the stored birthday
			 // after showUserInfo, otherwise the one seeded with today.
			 birthdayDialog.show();
			 break;
		case R.id.ac_pie_interest_works_rl:
			intent = new Intent(this, ChooseSkillsOrInterestWorksWithoutSubmitAC.class);
			intent.putExtra("from", v.getId());
			intent.putExtra("selectItem",((TextView) v.getTag()).getText().toString());
			startActivityForResult(intent, 27);
			break;
		case R.id.ac_pie_work_address_rl:
			intent = new Intent(this, SimpleSelectAddressAC.class);
			intent.putExtra("from", v.getId());
			intent.putExtra("selectValueStr",((TextView) v.getTag()).getText().toString());
			startActivityForResult(intent, 44);
			break;
		case R.id.ac_pie_school_rl:
			// No current value is passed; the result supplies both the school name and the school
			// id.
			intent = new Intent(this, EditSchoolSearchAc.class);
			startActivityForResult(intent, 15);
			break;
		case R.id.ac_pie_profession_rl:
			intent = new Intent(this, EditSingleLineInfoAC.class);
			intent.putExtra("editWhat", getString(R.string.profession));
			String value = professionText.getText().toString();
			intent.putExtra("data",
					TextUtils.isEmpty(value) ? "" : value);
			startActivityForResult(intent, 25);
			break;
		case R.id.ac_pie_my_video_rl:
			intent = new Intent(PersonalInfoEditAC.this,
					RecordAC.class);
			// The recorder is told whether a video address is already known, judged only by
			// whether it is empty.
			if(TextUtils.isEmpty(myVideo)){
				intent.putExtra("hasUploadVideo", false);
			}else{
				intent.putExtra("hasUploadVideo", true);
			}
			startActivityForResult(intent, 32);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must exist before listeners are bound and before initData fills
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_personal_info_edit);
		initViews();
		bindListeners();
		initData();
	}
}
