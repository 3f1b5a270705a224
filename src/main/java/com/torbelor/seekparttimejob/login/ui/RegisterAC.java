/*
 * Runs the registration form, with every tap routed through onClick. Tapping the get-code link
 * checks the phone, sets codeRequested, and starts a RequestVerifyCodeTask with the purpose
 * "register" plus a 60-second TimeCount on the link. submitRegistration then validates every field
 * in a fixed order and starts a RegisterTask with the phone, password, code and referrer. An
 * SmsReceiver is registered in onStart and removed in onStop, so incoming codes reach
 * RegisterSmsCodeListener only between those two calls. Both tasks report to handler objects built
 * with this activity, after a loading dialog is shown.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.receiver.SmsReceiver;
import com.torbelor.seekparttimejob.login.task.RegisterTask;
import com.torbelor.seekparttimejob.login.task.RequestVerifyCodeTask;
import com.torbelor.seekparttimejob.tool.ClearTextViewTextWatcher;
import com.torbelor.seekparttimejob.tool.NoUnderlineClickableSpan;
import com.torbelor.seekparttimejob.tool.TimeCount;

public class RegisterAC extends BaseAC implements View.OnClickListener {
	/** 标题栏 */
	private HeaderBar titleBar;
	/** 注册 */
	private Button registerButton;
	/** 手机号码 */
	ImageView phoneIcon;
	private EditText phoneEdit;
	private ImageView phoneClear;
	/** 验证码 */
	ImageView verifyCodeIcon;
	EditText verifyCodeEdit;
	private TextView getVerifyCodeText;
	/** 密码 */
	ImageView pwdIcon;
	private EditText pwdEdit;
	private ImageView pwdClear;
	/** 确认密码 */
	ImageView pwdAgainIcon;
	private EditText pwdAgainEdit;
	private ImageView pwdAgainClear;
	/** 推荐人 */
	ImageView referrerIcon;
	private EditText referrerEdit;
	private ImageView referrerClear;
	/** 阅读APP使用协议 */
	ImageView agreementCheck;
	private TextView agreementText;
	private SmsReceiver smsReceiver;

	/** 注册的手机号码 */
	String phoneNumber;
	/** 密码 */
	String password;
	/** 是否已经发送验证码 */
	boolean codeRequested = false;

	private void initViews() {
		// 头部
		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_rt_head), R.string.user_register, true, R.drawable.ic_head_back, false, 0, false, 0, false, 0);
		// 内容
		registerButton = (Button) findViewById(R.id.ac_rt_regist_btn);
		phoneIcon = (ImageView) findViewById(R.id.ac_rt_phone_iv);
		phoneEdit = (EditText) findViewById(R.id.ac_rt_phone_et);
		phoneClear = (ImageView) findViewById(R.id.ac_rt_phone_clear_iv);
		phoneClear.setTag(phoneEdit);
		verifyCodeIcon = (ImageView) findViewById(R.id.ac_rt_verifycode_iv);
		verifyCodeEdit = (EditText) findViewById(R.id.ac_rt_verifycode_et);
		getVerifyCodeText = (TextView) findViewById(R.id.ac_rt_get_verifycode_tv);
		pwdIcon = (ImageView) findViewById(R.id.ac_rt_pwd_iv);
		pwdEdit = (EditText) findViewById(R.id.ac_rt_pwd_et);
		pwdClear = (ImageView) findViewById(R.id.ac_rt_pwd_clear_iv);
		pwdClear.setTag(pwdEdit);
		pwdAgainIcon = (ImageView) findViewById(R.id.ac_rt_pwd_again_iv);
		pwdAgainEdit = (EditText) findViewById(R.id.ac_rt_pwd_again_et);
		pwdAgainClear = (ImageView) findViewById(R.id.ac_rt_pwd_again_clear_iv);
		pwdAgainClear.setTag(pwdAgainEdit);
		referrerIcon = (ImageView) findViewById(R.id.ac_rt_referrer_iv);
		referrerEdit = (EditText) findViewById(R.id.ac_rt_referrer_et);
		referrerClear = (ImageView) findViewById(R.id.ac_rt_referrer_clear_iv);
		referrerClear.setTag(referrerEdit);
		agreementText = (TextView) findViewById(R.id.ac_rt_is_read_user_agreement_tv);
		agreementCheck = (ImageView) findViewById(R.id.ac_rt_is_read_user_agreement_iv);
		// The agreement icon starts selected, so the agreement check in submitRegistration passes
		// unless the user taps the icon to clear it.
		agreementCheck.setSelected(true);
	}

	/** 点击[获取验证码]触发的方法 */
	private void requestVerifyCode(String phone) {
		// The flag is set before the task runs, so even a failed request lets submitRegistration
		// get past the code-requested check.
		codeRequested = true;
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_get_verify_code), false);
		// The second argument names the purpose of the code. RetrievePwdAC sends an empty string
		// in this position instead.
		new RequestVerifyCodeTask(this, new RegisterMessageHandler(this)).execute(phone, "register");
	}

	/** 绑定监听器 */
	private void bindListeners() {
		// 标题栏
		titleBar.setLeftIconListener(new RegisterCloseClickListener(this));
		// 内容
		phoneEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
		verifyCodeEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
		pwdEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
		pwdAgainEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
		referrerEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
		phoneEdit.addTextChangedListener(new ClearTextViewTextWatcher(phoneClear));
		pwdEdit.addTextChangedListener(new ClearTextViewTextWatcher(pwdClear));
		pwdAgainEdit.addTextChangedListener(new ClearTextViewTextWatcher(pwdAgainClear));
		referrerEdit.addTextChangedListener(new ClearTextViewTextWatcher(referrerClear));
		phoneClear.setOnClickListener(this);
		pwdClear.setOnClickListener(this);
		pwdAgainClear.setOnClickListener(this);
		referrerClear.setOnClickListener(this);
		getVerifyCodeText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementCheck.setOnClickListener(this);
		setAgreementLinks();
	}

	/** 设置用户使用协议超链接 */
	private void setAgreementLinks() {
		SpannableString sp = new SpannableString(agreementText.getText());
		// Characters 0 to 7 open one handler and characters 7 to the end open another, and only
		// the second part is colored green. The split is a fixed offset, so the layout text's
		// first part must be exactly 7 characters long. A text shorter than 7 characters makes
		// setSpan throw.
		sp.setSpan(new NoUnderlineClickableSpan(new RegisterAgreeClickListener(this)), 0, 7, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		sp.setSpan(new NoUnderlineClickableSpan(new RegisterAgreementClickListener(this)), 7, sp.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_green_color)), 7, sp.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		agreementText.setText(sp);
		agreementText.setClickable(true);
		// LinkMovementMethod is what lets the clickable spans receive taps. Without it the spans
		// are drawn but do nothing.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** 注册短信广播监听器 */
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// 设置最大权限
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver();
		smsReceiver.setCodeListener(new RegisterSmsCodeListener(this));
		registerReceiver(smsReceiver, filter);
	}

	/** 注销短信广播监听器 */
	private void unregisterSmsReceiver() {
		// The null check and reset let this run more than once, so it never unregisters a receiver
		// that was already removed.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	/** 提交注册表单 */
	private void submitRegistration() {
		// phoneNumber and password are kept in fields, not locals. They stay set even when a later
		// check below fails.
		phoneNumber = phoneEdit.getText().toString().trim();
		String verifyCode = verifyCodeEdit.getText().toString().trim();
		password = pwdEdit.getText().toString().trim();
		String pwdAgain = pwdAgainEdit.getText().toString().trim();
		String referrer = referrerEdit.getText().toString().trim();
		// The checks run in order and only the first failure is shown. For example, an empty code
		// field while no code was requested reports the request-code-first message, not the
		// empty-code one.
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, R.string.toast_input_phone, Toast.LENGTH_SHORT).show();
		} else if (phoneNumber.length() != 11) {
			Toast.makeText(this, R.string.toast_input_phone_that_has_11_numbers, Toast.LENGTH_SHORT).show();
		} else if (!codeRequested) {
			Toast.makeText(this, R.string.toast_request_verify_code_first, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(this, R.string.toast_input_verifycode, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.toast_input_pwd, Toast.LENGTH_SHORT).show();
		} else if (!password.equals(pwdAgain)) {
			Toast.makeText(this, R.string.toast_twice_pwd_not_same, Toast.LENGTH_SHORT).show();
		} else if (!agreementCheck.isSelected()) {
			Toast.makeText(this, R.string.toast_please_read_and_agree_user_agreement, Toast.LENGTH_SHORT).show();
		} else {
			// 提交注册
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_regist), false);
			// The referrer is passed even when empty; an empty referrer field is not rejected.
			new RegisterTask(this, new RegisterResultHandler(this)).execute(phoneNumber, password, verifyCode, referrer);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_rt_phone_clear_iv:
		case R.id.ac_rt_pwd_clear_iv:
		case R.id.ac_rt_pwd_again_clear_iv:
		case R.id.ac_rt_referrer_clear_iv:
			EditText et = (EditText) v.getTag();
			et.setText("");
			break;
		case R.id.ac_rt_get_verifycode_tv:
			// The same empty and 11-character checks as submitRegistration run here, so no code
			// request or countdown starts for a bad number.
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, R.string.toast_input_phone, Toast.LENGTH_SHORT).show();
				return;
			}
			if (phone.length() != 11) {
				Toast.makeText(this, R.string.toast_input_phone_that_has_11_numbers, Toast.LENGTH_SHORT).show();
				return;
			}
			// Moving focus to the link takes it away from the input fields, which fires their
			// focus listeners.
			getVerifyCodeText.requestFocusFromTouch();
			// 发送验证码
			requestVerifyCode(phone);
			// 60秒计时
			new TimeCount(this, 60 * 1000, 1000, getVerifyCodeText).start();
			break;
		case R.id.ac_rt_is_read_user_agreement_iv:
			// Toggling selection is the only agreement state; submitRegistration reads it back
			// with isSelected.
			agreementCheck.setSelected(!agreementCheck.isSelected());
			break;
		case R.id.ac_rt_regist_btn:
			submitRegistration();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register);
		initViews();
		bindListeners();
	}

	@Override
	protected void onStart() {
		// The receiver is registered before super.onStart and removed before super.onStop, so each
		// start is paired with one stop.
		registerSmsReceiver();
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterSmsReceiver();
		super.onStop();
	}

}
