/*
 * Base-profile form in the signup flow, where the user enters name, sex, height, birthday, email
 * and career, plus school, enrollment year, education and major for students. The pick rows open
 * SimpleSelectInfoAC or SelectSchoolInfoAC with request code 21, and answers come back through
 * onActivityResult keyed by result codes 121 to 125. The birthday row opens a DatePickerDialog
 * whose WriteDateSetListener holds this activity. submitInfo validates the fields and adds them to
 * the incoming userInfo bundle, which already carries account and pwd, before starting
 * ChooseSkillsAC. login runs LoginTask with a WriteHandler, and onLoginSuccess stores the user and
 * credentials and then opens the main screen.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.task.LoginTask;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.ChangeTextGravityTextWatcher;
import com.torbelor.seekparttimejob.tool.ClearTextViewTextWatcher;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.net.CryptoUtils;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 完善基本资料界面
 */
public class WriteBaseDatasAC extends BaseAC implements View.OnClickListener {	
	private HeaderBar titleBar;
	private EditText nameEdit;
	private ImageView nameClearIcon;
	private RelativeLayout sexLayout;
	private TextView sexText;
	private EditText bodyHeightEdit;
	private ImageView bodyHeightClearIcon;
	private RelativeLayout birthdayLayout;
	/**
	 * Shows the chosen birthday; birthdayLayout's tag points to this view.
	 */
	TextView birthdayText;
	/**
	 * The birthday value sent to the next screen. submitInfo rejects it when it is null or empty,
	 * and this class never assigns it itself, so it has to be set from outside before a submit can
	 * succeed.
	 */
	String birthday;
	private EditText emailEdit;
	private ImageView emailClearIcon;
	private RelativeLayout careerLayout;
	private TextView careerText;
	/**
	 * Only one of the two career dividers is visible at a time: divider 1 while the student rows
	 * are hidden, and divider 2 while they are shown.
	 */
	private View careerDivider1;
	private View careerDivider2;
	private RelativeLayout schoolLayout;
	private TextView schoolText;
	private RelativeLayout yearOfEnrollmentLayout;
	private TextView yearOfEnrollmentText;
	private RelativeLayout educationBackgroundLayout;
	private TextView educationBackgroundText;
	private RelativeLayout professionLayout;
	private EditText professionEdit;
	private ImageView professionClearIcon;
	private Button jumpButton;
	/**
	 * Id of the chosen school, taken from the school picker's result. It starts as null, and it is
	 * reset to empty when the student rows are hidden or when no school name is shown at submit
	 * time.
	 */
	private String schoolId;
	
	private DatePickerDialog birthdayPicker;
	
	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(
				findViewById(R.id.ac_wbd_head),
				R.string.base_datas, true, 
				R.drawable.ic_head_back, false, 0, 
				false, 0, true, R.string.jump
		);
		nameEdit = (EditText) findViewById(R.id.ac_wbd_name_et);
		nameClearIcon = (ImageView) findViewById(R.id.ac_wbd_name_clear_iv);
		// Each clear icon's tag holds its EditText, and each pick row's tag holds its TextView.
		// onClick reaches the field from the clicked view through the tag, with no lookup.
		nameClearIcon.setTag(nameEdit);
		sexLayout = (RelativeLayout) findViewById(R.id.ac_wbd_sex_rl);
		sexText = (TextView) findViewById(R.id.ac_wbd_sex_tv);
		sexLayout.setTag(sexText);
		bodyHeightEdit = (EditText) findViewById(R.id.ac_wbd_body_height_et);
		bodyHeightClearIcon = (ImageView) findViewById(R.id.ac_wbd_body_height_clear_iv);
		bodyHeightClearIcon.setTag(bodyHeightEdit);
		birthdayLayout = (RelativeLayout) findViewById(R.id.ac_wbd_birthday_rl);
		birthdayText = (TextView) findViewById(R.id.ac_wbd_birthday_tv);
		birthdayLayout.setTag(birthdayText);
		emailEdit = (EditText) findViewById(R.id.ac_wbd_email_et);
		emailClearIcon = (ImageView) findViewById(R.id.ac_wbd_email_clear_iv);
		emailClearIcon.setTag(emailEdit);
		careerLayout = (RelativeLayout) findViewById(R.id.ac_wbd_career_rl);
		careerText = (TextView) findViewById(R.id.ac_wbd_career_tv);
		careerDivider1 = findViewById(R.id.ac_wbd_career_divider_1);
		careerDivider2 = findViewById(R.id.ac_wbd_career_divider_2);
		careerLayout.setTag(careerText);
		
		//以下为学生身份才需要完善的信息
		schoolLayout = (RelativeLayout) findViewById(R.id.ac_wbd_school_rl);
		// schoolLayout gets no tag because its click opens the school picker without reading any
		// text view.
		schoolText = (TextView) findViewById(R.id.ac_wbd_school_tv);
		yearOfEnrollmentLayout = (RelativeLayout) findViewById(R.id.ac_wbd_year_of_enrollment_rl);
		yearOfEnrollmentText = (TextView) findViewById(R.id.ac_wbd_year_of_enrollment_tv);
		yearOfEnrollmentLayout.setTag(yearOfEnrollmentText);
		educationBackgroundLayout = (RelativeLayout) findViewById(R.id.ac_wbd_education_background_rl);
		educationBackgroundText = (TextView) findViewById(R.id.ac_wbd_education_background_tv);
		educationBackgroundLayout.setTag(educationBackgroundText);
		professionLayout = (RelativeLayout) findViewById(R.id.ac_wbd_profession_rl);
		professionEdit = (EditText) findViewById(R.id.ac_wbd_profession_et);		
		professionClearIcon = (ImageView) findViewById(R.id.ac_wbd_profession_clear_iv);
		professionClearIcon.setTag(professionEdit);
		
		jumpButton = (Button) findViewById(R.id.ac_wbd_jump_btn);
		// The picker opens on today's date. Calendar.MONTH is zero-based, which matches what
		// DatePickerDialog expects.
		Calendar calendar = Calendar.getInstance();
		birthdayPicker = new DatePickerDialog(this, 
				new WriteDateSetListener(this),
		calendar.get(Calendar.YEAR), 
		calendar.get(Calendar.MONTH), 
		calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Saves the logged-in user into the local FinalDb keyed by openId, records the login state in
	 * preferences, and opens MainV2AC as a new task. It needs the intent's userInfo bundle,
	 * because account and pwd are read from it.
	 */
	final void onLoginSuccess(final String token, final UserInfo userInfo) {
		String openId = userInfo.getOpenId();
		String userResumeId = userInfo.getResumeId();
		FinalDb db = mApp.getDb();
		// 转义单引号，防止拼接 SQL 条件时被注入
		String whereClause = "openId = '" + String.valueOf(openId).replace("'", "''") + "'";
		List<UserInfo> list = db.findAllByWhere(UserInfo.class, whereClause);
		// Acts as an upsert: an existing row with the same openId is updated, and otherwise the
		// user is saved as a new row.
		if(list != null && list.size() > 0) {
			db.update(userInfo, whereClause);
		} else {
			db.save(userInfo);
		}
		
		Bundle userInfoBundle = getIntent().getBundleExtra("userInfo");
		String account = userInfoBundle.getString("account");
		String pwd = userInfoBundle.getString("pwd");
		
		// The password is encrypted before it is stored. If anything in this chain throws, all
		// login info is cleared, a toast asks the user to log in again, and LoginAC is opened
		// instead of MainV2AC.
		try {
			mPrefer.edit()
					.putBoolean("last_login_suc_with_account", true)
					.putBoolean("is_visitor_login", false)
					.putString("last_login_suc_account", account)
					.putString("last_login_suc_pwd", CryptoUtils.encrypt(pwd))
					.putString("last_login_suc_token", token)
					.putString("last_login_user_open_id", openId)
					.putString("last_login_user_resume_id", userResumeId)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
			mApp.clearLoginInfo();
			Toast.makeText(this, R.string.login_error_please_login_agian, Toast.LENGTH_LONG).show();
			gotoLogin();
			return;
		}
		
		Intent i = new Intent(this, MainV2AC.class);
	    i.putExtra("from", "manual");
	    // NEW_TASK together with CLEAR_TASK removes this signup flow from the back stack, so Back
	    // from the main screen does not return here.
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    startActivity(i);		
	}
	
	/**
	 * Shows or hides the school, enrollment year, education and major rows together. The
	 * comparison with schoolLayout's current visibility makes a repeated call with the same value
	 * a no-op, so choosing 学生 twice keeps the student input already entered.
	 */
	private void setStudentFieldsVisible(boolean isVisible) {
		int visibility = (isVisible ? View.VISIBLE : View.GONE);
		if(visibility != schoolLayout.getVisibility()) {
			schoolLayout.setVisibility(visibility);
			yearOfEnrollmentLayout.setVisibility(visibility);
			educationBackgroundLayout.setVisibility(visibility);
			professionLayout.setVisibility(visibility);
			
			// Hiding the rows wipes the student values. A later submit then sends an empty school
			// and schoolId, and the enrollment year falls back to 0.
			if(visibility == View.GONE) {
				schoolText.setText("");
				schoolId = "";
				yearOfEnrollmentText.setText("");
				educationBackgroundText.setText("");
				professionEdit.setText("");
				careerDivider1.setVisibility(View.VISIBLE);
				careerDivider2.setVisibility(View.GONE);
			} else {
				careerDivider1.setVisibility(View.GONE);
				careerDivider2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Each EditText gets two watchers: one that drives its clear icon and one that changes the
	 * text gravity once text appears. The pick-row TextViews get only the gravity watcher. All
	 * clear icons, pick rows and the jump button are routed to this activity's onClick.
	 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new WriteCloseClickListener(this));
		titleBar.setRightTextListener(new WriteLoginClickListener(this));
		nameEdit.addTextChangedListener(new ClearTextViewTextWatcher(nameClearIcon, true));
		bodyHeightEdit.addTextChangedListener(new ClearTextViewTextWatcher(bodyHeightClearIcon, true));
		emailEdit.addTextChangedListener(new ClearTextViewTextWatcher(emailClearIcon, true));
		professionEdit.addTextChangedListener(new ClearTextViewTextWatcher(professionClearIcon, true));
		
		//改变输入框内文字的位置
		nameEdit.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, nameEdit)
		);
		sexText.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, sexText)
		);
		bodyHeightEdit.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, bodyHeightEdit)
		);
		birthdayText.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, birthdayText)
		);
		emailEdit.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, emailEdit)
		);
		careerText.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, careerText)
		);
		schoolText.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, schoolText)
		);
		yearOfEnrollmentText.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, yearOfEnrollmentText)
		);
		educationBackgroundText.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, educationBackgroundText)
		);
		professionEdit.addTextChangedListener(new ChangeTextGravityTextWatcher(
				ChangeTextGravityTextWatcher.TYPE_FROM_LEFT_TO_RIGHT_WHEN_HAVE_TEXT, professionEdit)
		);
		
		nameClearIcon.setOnClickListener(this);
		bodyHeightClearIcon.setOnClickListener(this);
		emailClearIcon.setOnClickListener(this);
		professionClearIcon.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		careerLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		educationBackgroundLayout.setOnClickListener(this);
		yearOfEnrollmentLayout.setOnClickListener(this);
		jumpButton.setOnClickListener(this);
	}
	
	/**
	 * Checks the required fields in a fixed order: name, sex, birthday, then career and the
	 * student fields. It stops at the first failure with a toast. Optional fields get defaults,
	 * "0" for height and enrollment year and an empty string for the others.
	 */
	private void submitInfo() {
		String name = nameEdit.getText().toString();
		if(TextUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.toast_input_your_name, Toast.LENGTH_SHORT).show();
			return;
		} else if(!Tools.isChinese(name)) {
			Toast.makeText(this, R.string.toast_input_chinese_char, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String sex = sexText.getText().toString();
		if(TextUtils.isEmpty(sex)) {
			Toast.makeText(this, R.string.toast_input_your_sex, Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The sex text is mapped to the codes 1 and 0. Any other non-empty text is passed on
			// unchanged.
			if("男".equals(sex)) {
				sex = "1";
			} else if("女".equals(sex)) {
				sex = "0";
			}
		}
		
		String bodyHeight = bodyHeightEdit.getText().toString();
		if(TextUtils.isEmpty(bodyHeight)) {
			bodyHeight = "0";
		}
		
		if(TextUtils.isEmpty(birthday)) {
			Toast.makeText(this, R.string.toast_input_your_birthday, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String email = emailEdit.getText().toString();
		if(TextUtils.isEmpty(email)) {
			email = "";
		}
		
		String career = careerText.getText().toString();
		String school = schoolText.getText().toString();
		if(TextUtils.isEmpty(school)) {
			school = "";
			schoolId = "";
		}
		
		String yearOfEnrollment = yearOfEnrollmentText.getText().toString();
		if(TextUtils.isEmpty(yearOfEnrollment)) {
			yearOfEnrollment = "0";
		}
		
		String educationBackground = educationBackgroundText.getText().toString();
		if(TextUtils.isEmpty(educationBackground)) {
			educationBackground = "";
		}
		
		String profession = professionEdit.getText().toString();
		if(TextUtils.isEmpty(profession)) {
			profession = "";
		}
		
		// The career is checked only after the optional fields have been normalized. For 学生,
		// school and education background are required, while enrollment year and major stay
		// optional.
		if(TextUtils.isEmpty(career)) {
			Toast.makeText(this, R.string.toast_input_your_career, Toast.LENGTH_SHORT).show();
			return;
		} else {
			if("学生".equals(career)) {
				if(TextUtils.isEmpty(school)) {
					Toast.makeText(this, R.string.toast_input_your_school, Toast.LENGTH_SHORT).show();
					return;
				} else if(TextUtils.isEmpty(educationBackground)) {
					Toast.makeText(this, R.string.toast_input_your_education_background, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		
		// The fields are added to the same userInfo bundle that came in, so account and pwd travel
		// on to ChooseSkillsAC together with them.
		Intent intent = new Intent(this, ChooseSkillsAC.class);
		Bundle bundle = getIntent().getBundleExtra("userInfo");
		bundle.putString("name", name);
		bundle.putString("sex", sex);
		bundle.putString("bodyHeight", bodyHeight);
		bundle.putString("birthday", birthday);
		bundle.putString("email", email);
		bundle.putString("career", career);
		bundle.putString("school", school);
		bundle.putString("schoolId", schoolId);
		bundle.putString("yearOfEnrollment", yearOfEnrollment);
		bundle.putString("educationBackground", educationBackground);
		bundle.putString("profession", profession);
		intent.putExtra("userInfo", bundle);
		startActivity(intent);
	}
	
	final void gotoLogin() {
		// Restarts at LoginAC as a new task and clears this flow from the back stack.
		Intent i = new Intent(this, LoginAC.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}
	
	/**
	 * Logs in again with the account and password from the incoming bundle; the result goes to
	 * WriteHandler.
	 */
	final void login() {
		Bundle bundle = getIntent().getBundleExtra("userInfo");
		String account = bundle.getString("account");
		String pwd = bundle.getString("pwd");
		
		// The loading dialog is shown before the task starts; this class never dismisses it.
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_login), false);
		new LoginTask(this, 
				new WriteHandler(this),
		mApp.getDb())
		.execute(account, pwd);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both pickers use request code 21, so the result code identifies the field. For example,
		// 122 sets the career and shows the student rows only for 学生. A result with no data
		// changes nothing.
		if(requestCode == 21 && data != null) {
			String selectItem = data.getStringExtra("selectItem");
			switch (resultCode) {
			case 121:
				sexText.setText(selectItem);	//更新性别
				break;
			case 122:
				careerText.setText(selectItem);	//更新职业
				setStudentFieldsVisible("学生".equals(selectItem));
				break;
			case 123:
				yearOfEnrollmentText.setText(selectItem);	//更新入学时间
				break;
			case 124:
				educationBackgroundText.setText(selectItem);	//更新学历
				break;
			case 125:
				schoolId = data.getStringExtra("schoolId");
				schoolText.setText(data.getStringExtra("schoolName"));	//更新学校
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_wbd_sex_rl:
		case R.id.ac_wbd_career_rl:
		case R.id.ac_wbd_year_of_enrollment_rl:
		case R.id.ac_wbd_education_background_rl:
			// The four simple pick rows share SimpleSelectInfoAC. The row's view id is passed as
			// from, and its current text, read through the row's tag, is passed as selectItem.
			Intent intent = new Intent(this, SimpleSelectInfoAC.class);
			intent.putExtra("from", v.getId());
			TextView tv = (TextView) v.getTag();
			intent.putExtra("selectItem", tv.getText().toString());
			startActivityForResult(intent, 21);
			break;
			
		case R.id.ac_wbd_birthday_rl:
			birthdayPicker.show();
			break;
			
		case R.id.ac_wbd_school_rl:
			startActivityForResult(new Intent(this, SelectSchoolInfoAC.class), 21);
			break;
			
		// The four clear icons share this branch, each emptying the EditText held in its tag.
		case R.id.ac_wbd_name_clear_iv:
		case R.id.ac_wbd_body_height_clear_iv:
		case R.id.ac_wbd_email_clear_iv:
		case R.id.ac_wbd_profession_clear_iv:
			EditText et = (EditText) v.getTag();
			et.setText("");
			break;
			
		case R.id.ac_wbd_jump_btn:
			submitInfo();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before bindListeners, because bindListeners uses the fields that
		// initViews sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_write_base_datas);
		initViews();
		bindListeners();
	}
}
