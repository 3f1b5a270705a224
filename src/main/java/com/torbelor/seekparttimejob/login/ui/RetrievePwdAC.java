/*
 * Leads the user through password recovery in three steps, tracked in the step field: enter the
 * phone, enter the SMS code, then enter and confirm a new password. The one next-step button
 * dispatches on step to submitPhone, submitVerifyCode or submitNewPassword. These validate input
 * and start RequestVerifyCodeTask, RetrievePasswordTask or ResetPasswordTask, each reporting to a
 * new RetrievePwdVerifyCodeHandler. showStep redraws the step indicators and reuses one input box
 * for each step. login signs in with the stored phone and newPassword through LoginTask, and
 * saveAndEnterMain stores the user and login state, then opens the main page. The SMS receiver
 * lives from onCreate to onDestroy.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.receiver.SmsReceiver;
import com.torbelor.seekparttimejob.login.task.LoginTask;
import com.torbelor.seekparttimejob.login.task.ResetPasswordTask;
import com.torbelor.seekparttimejob.login.task.RetrievePasswordTask;
import com.torbelor.seekparttimejob.login.task.RequestVerifyCodeTask;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.CryptoUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class RetrievePwdAC extends BaseAC implements View.OnClickListener {
	/** 标题栏 */
	private HeaderBar titleBar;
	/** 步骤图标 */
	private Button step1Button;
	private Button step2Button;
	private Button step3Button;
	/** 步骤说明 */
	private TextView stepExplainText;
	/** 输入框标题 */
	private TextView inputTitleText;
	/** 第一个输入框 */
	EditText inputEdit;
	/** 第一和第二个输入框的分割线 */
	private View middleDivider;
	/** 第二个输入框容器 */
	private LinearLayout input2Layout;
	/** 第二个输入框 */
	private EditText input2Edit;
	/** 下一步 */
	private Button nextStepButton;

	/** 手机号码 */
	private String phone;
	/** 密码 */
	private String newPassword;
	private SmsReceiver smsReceiver;

	/** 获取验证码次数限制的时间窗口（5分钟） */
	private final long verifyTimeoutMs = 5 * 60 * 1000;
	/** 当前的步骤，默认为1 */
	int step = 1;

	/** 初始化控件 */
	private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_rp_head), R.string.retrieve_pwd, true, R.drawable.ic_head_back, false, 0, false, 0);
		step1Button = (Button) findViewById(R.id.ac_rp_step_1_btn);
		step2Button = (Button) findViewById(R.id.ac_rp_step_2_btn);
		step3Button = (Button) findViewById(R.id.ac_rp_step_3_btn);
		stepExplainText = (TextView) findViewById(R.id.ac_rp_step_explain_tv);
		inputTitleText = (TextView) findViewById(R.id.ac_rp_input_1_title_tv);
		inputEdit = (EditText) findViewById(R.id.ac_rp_input_1_et);
		middleDivider = findViewById(R.id.ac_rp_input_middle_divider);
		input2Layout = (LinearLayout) findViewById(R.id.ac_rp_input_2_ll);
		input2Edit = (EditText) findViewById(R.id.ac_rp_input_2_et);
		nextStepButton = (Button) findViewById(R.id.ac_rp_next_step_btn);
	}

	/** 当前步骤的表现 */
	final void showStep(int step) {
		switch (step) {
		case 1:
			step1Button.setTextColor(getResources().getColor(
					R.color.common_green_color));
			step2Button.setTextColor(getResources().getColor(
					R.color.color_C0C0C0));
			step3Button.setTextColor(getResources().getColor(
					R.color.color_C0C0C0));
			step1Button.setSelected(true);
			step2Button.setSelected(false);
			step3Button.setSelected(false);
			stepExplainText.setText(R.string.retrieve_pwd_step_1_explain);
			inputTitleText.setText(R.string.mobile_number);
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			middleDivider.setVisibility(View.GONE);
			input2Layout.setVisibility(View.GONE);
			break;
		case 2:
			step1Button.setTextColor(getResources().getColor(
					R.color.color_C0C0C0));
			step2Button.setTextColor(getResources().getColor(
					R.color.common_green_color));
			step3Button.setTextColor(getResources().getColor(
					R.color.color_C0C0C0));
			step1Button.setSelected(false);
			step2Button.setSelected(true);
			step3Button.setSelected(false);
			stepExplainText.setText(R.string.retrieve_pwd_step_2_explain);
			inputTitleText.setText(R.string.verifycode);
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			middleDivider.setVisibility(View.GONE);
			input2Layout.setVisibility(View.GONE);
			break;
		case 3:
			step1Button.setTextColor(getResources().getColor(
					R.color.color_C0C0C0));
			step2Button.setTextColor(getResources().getColor(
					R.color.color_C0C0C0));
			step3Button.setTextColor(getResources().getColor(
					R.color.common_green_color));
			step1Button.setSelected(false);
			step2Button.setSelected(false);
			step3Button.setSelected(true);
			stepExplainText.setText(R.string.retrieve_pwd_step_3_explain);
			inputTitleText.setText(R.string.new_pwd);
			// Combining TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD masks the typed
			// characters. Steps 1 and 2 use a plain number keyboard instead.
			inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			middleDivider.setVisibility(View.VISIBLE);
			input2Layout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存登录状态，并进入主页面
	 * 
	 * @param token
	 * @param userInfo
	 */
	final void saveAndEnterMain(String token, UserInfo userInfo) {
		String openID = userInfo.getOpenId();
		String resumeID = userInfo.getResumeId();
		FinalDb db = mApp.getDb();
		// 存储信息
		String openIdWhere = "openId = " + DatabaseUtils.sqlEscapeString(String.valueOf(openID));
		List<UserInfo> userList = db.findAllByWhere(UserInfo.class,
				openIdWhere);
		if (userList != null && userList.size() > 0) {
			// 更新
			db.update(userInfo, openIdWhere);
		} else {
			// 添加
			db.save(userInfo);
		}
		// If encryption or the preference write throws, stored login info is cleared, the user is
		// asked to log in again, and the main page is not opened.
		try {
			mPrefer.edit()
					.putBoolean("last_login_suc_with_account", true)
					.putBoolean("is_visitor_login", false)
					.putString("last_login_suc_account", phone)
					.putString("last_login_suc_pwd", CryptoUtils.encrypt(newPassword))
					.putString("last_login_suc_token", token)
					.putString("last_login_user_open_id", openID)
					.putString("last_login_user_resume_id", resumeID)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
			mApp.clearLoginInfo();
			Toast.makeText(RetrievePwdAC.this, R.string.login_error_please_login_agian, Toast.LENGTH_LONG).show();
			return;
		}

		Intent intent = new Intent(this, MainV2AC.class);
		intent.putExtra("from", "manual");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/** 绑定监听器 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new RetrievePwdClickListener(this));
		nextStepButton.setOnClickListener(this);
	}

	/** 当没有收到验证码时确认是否回退上一步 */
	final void confirmExit() {
		// Only at step 2 does back ask for confirmation, in a dialog whose cancel button reads
		// wait again. At steps 1 and 3 the page closes at once.
		if (step == 2) {
			ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.tip),
					getString(R.string.wait_verify_code_msg),
					1);
			dialog.setConfirmText(R.string.sure);
			dialog.setConfirmListener(new DialogCloseClickListener(this, dialog));
			dialog.setCancelText(R.string.wait_again);
			dialog.show();
		} else {
			// 退出找回密码页面
			finish();
		}
	}

	/** 步骤回到第一步 */
	private void resetToStepOne() {
		step = 1;
		showStep(step);
	}

	/** 点击[下一步]触发的方法 */
	private void onNextClicked() {
		switch (step) {
		case 1:
			submitPhone();
			break;
		case 2:
			submitVerifyCode();
			break;
		case 3:
			submitNewPassword();
			break;
		default:
			break;
		}
	}

	/** 提交手机号码，并发送验证码到此手机号码 */
	private void submitPhone() {
		// 获取输入框中的文字
		phone = inputEdit.getText().toString();
		// Emptiness is tested first because TextUtils.isDigitsOnly returns true for an empty
		// string.
		if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)
				|| phone.length() != 11) {
			Toast.makeText(this, R.string.toast_input_phone_that_has_11_numbers, Toast.LENGTH_SHORT).show();
		} else {
			// 过了5分钟，重置发送验证码次数
			if (mPrefer.getInt("get_verify_code_for_retrieve_pwd_count", 0) >= 2) {
				if (System.currentTimeMillis()
						- mPrefer.getLong("last_get_verify_code_for_retrieve_pwd_time", 0) > verifyTimeoutMs) {
					mPrefer.edit().putInt("get_verify_code_for_retrieve_pwd_count", 0).commit();
				} else {
					Toast.makeText(this, R.string.your_operation_too_much_please_try_again_later, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// 提交手机号码，并获取验证码
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_get_verify_code), false);
			new RequestVerifyCodeTask(RetrievePwdAC.this,
					new RetrievePwdVerifyCodeHandler(RetrievePwdAC.this))
					.execute(phone, "");
		}
	}

	/** 提交验证码 */
	private void submitVerifyCode() {
		String code = inputEdit.getText().toString();
		// The code is not trimmed either, so surrounding spaces fail the digits check.
		if (TextUtils.isEmpty(code) || !TextUtils.isDigitsOnly(code)) {
			Toast.makeText(this, R.string.toast_input_verifycode,
					Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialogManager.getInstance().showDialog(this,
					getString(R.string.pdm_now_check_verify_code), false);
			new RetrievePasswordTask(RetrievePwdAC.this,
					new RetrievePwdVerifyCodeHandler(RetrievePwdAC.this))
					.execute(phone, code);
		}
	}

	/** 提交新密码 */
	private void submitNewPassword() {
		newPassword = inputEdit.getText().toString();
		String pwdAgain = input2Edit.getText().toString();
		if (TextUtils.isEmpty(newPassword)) {
			Toast.makeText(this, R.string.toast_input_new_pwd,
					Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6) {
			Toast.makeText(this, R.string.toast_new_pwd_length_not_enough,
					Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(pwdAgain)) {
			Toast.makeText(this, R.string.toast_twice_new_pwd_not_same,
					Toast.LENGTH_SHORT).show();
		} else {
			// 重置新密码
			LoadingDialogManager.getInstance().showDialog(this,
					getString(R.string.pdm_now_modify), false);
			new ResetPasswordTask(RetrievePwdAC.this,
					new RetrievePwdVerifyCodeHandler(RetrievePwdAC.this))
					.execute(phone, newPassword);
		}
	}

	/** 注册短信广播监听器 */
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// 设置最大权限
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver();
		smsReceiver.setCodeListener(new RetrievePwdSmsCodeListener(this));
		registerReceiver(smsReceiver, filter);
	}

	/** 注销短信广播监听器 */
	private void unregisterSmsReceiver() {
		// The null check and reset mean a second call does nothing instead of unregistering a
		// receiver that was already removed.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	/** 用户名、密码登录 */
	final void login() {
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_login), false);
		// This uses the phone from step 1 and the password from step 3. Both fields stay null if
		// those steps never ran in this instance.
		new LoginTask(this, new RetrievePwdResultHandler(this), mApp.getDb()).execute(phone, newPassword);
	}

	@Override
	public void onBackPressed() {
		// Back goes through confirmExit, so at step 2 the user is asked before the page closes.
		confirmExit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_rp_next_step_btn:
			onNextClicked();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_retrieve_pwd);
		initViews();
		bindListeners();
		// resetToStepOne sets step to 1 and draws the step-1 layout, so the screen matches the
		// field's starting value.
		resetToStepOne();
		// The receiver is registered here and removed only in onDestroy, so unlike RegisterAC it
		// keeps listening while the page is stopped.
		registerSmsReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterSmsReceiver();
		super.onDestroy();
	}

}
