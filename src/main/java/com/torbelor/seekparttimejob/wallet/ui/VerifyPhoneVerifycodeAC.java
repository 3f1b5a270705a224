/*
 * Screen that checks the current user's phone with an SMS code before the pay password can be set
 * again. Tapping the get-code view starts a code request through RequestVerifyCodeTask, and
 * VerifyCodeHandler reports the reply. The next button sends the typed code through
 * RetrieveVerifyCodeTask, and VerifyPhoneResultHandler moves on to ModifyPayPwdAC. A code must
 * have been requested on this screen before a submission is allowed.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.task.RequestVerifyCodeTask;
import com.torbelor.seekparttimejob.tool.TimeCount;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.wallet.task.RetrieveVerifyCodeTask;

public class VerifyPhoneVerifycodeAC extends AfterLoginBaseAC implements View.OnClickListener{

	private HeaderBar titleBar;
	private EditText codeEdit;
	private TextView getCodeView;
	private Button nextButton;
	
	/**
	 * Turns true once a code request has been started on this screen. It stays false across a new
	 * activity instance.
	 */
	private boolean codeSent = false;
	
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_verify_phone_verifycode);
		initViews();
		bindListeners();
		loadPhone();
	}
	
	private void loadPhone() {
		
		// Read once in onCreate from the app database and preferences. Both the code request and
		// the submission send this value.
		phone = Tools.getCurrentUserPhone(mApp.getDb(), mPrefer);
		
	}
	
	private void sendVerifyCode(final String phone) {
		// Set before the task runs, so it only records that a request was started, not that it
		// succeeded.
		codeSent = true;
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_get_verify_code), false);

		RequestVerifyCodeTask task = new RequestVerifyCodeTask(this, new VerifyCodeHandler(this));
		task.execute(phone, "");
	}
	
	private void initViews() {

		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_vpv_head), R.string.retrieve_pay_pwd, true, R.drawable.ic_head_back, false, 0, false, 0, false, 0);
		codeEdit = (EditText) findViewById(R.id.ac_vpv_verifycode_et);
		getCodeView = (TextView) findViewById(R.id.ac_vpv_get_verifycode_tv);
		nextButton = (Button) findViewById(R.id.ac_vpv_next_step_btn);
	}
	
	private void bindListeners() {
		
		titleBar.setLeftIconListener(new VerifyPhoneCloseListener(this));
		getCodeView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	private void submitVerifyCode() {
		
		String inputVerifyCode = codeEdit.getText().toString();
		// The checks run in order and only the first failure is toasted. An empty code is reported
		// only after a request has been made.
		if (!codeSent) {
			Toast.makeText(this, R.string.toast_request_verify_code_first, Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(inputVerifyCode)) {
			Toast.makeText(this, R.string.toast_input_verifycode, Toast.LENGTH_SHORT).show();
		}else {
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_verify), false);

			RetrieveVerifyCodeTask task = new RetrieveVerifyCodeTask(this, new VerifyPhoneResultHandler(this));
			// The arguments go in a fixed order: token, openId, phone, typed code. The task reads
			// them by position.
			task.execute(Tools.getCurrentUserToken(mPrefer), Tools.getCurrentUserOpenId(mPrefer), phone, inputVerifyCode);
		}
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ac_vpv_get_verifycode_tv:
			getCodeView.requestFocusFromTouch();
			sendVerifyCode(phone);
			// Each tap creates a new countdown helper, started with 60000 and 1000 and bound to
			// the get-code view.
			TimeCount t = new TimeCount(this, 60000, 1000, getCodeView);
			t.start();
			
			break;
		case R.id.ac_vpv_next_step_btn:
			submitVerifyCode();
			break;

		default:
			break;
		}
		
	}
	
}
