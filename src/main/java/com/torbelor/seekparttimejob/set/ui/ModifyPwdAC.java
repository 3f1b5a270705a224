/*
 * Lets a logged-in user change the password. submitModify reads three fields and checks them in a
 * fixed order, showing a toast for the first failure. Only when every check passes does it show a
 * loading dialog and start a PasswordModifyTask, whose result goes to ModifyPwdResultHandler.
 * onCreate inflates the layout, finds the views and then attaches the back and submit listeners.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.set.task.PasswordModifyTask;
import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 修改密码
 *
 */
public class ModifyPwdAC extends AfterLoginBaseAC implements View.OnClickListener {
	private HeaderBar titleBar;
	private Button submitButton;

	EditText oldPwdEdit;// 旧密码输入框
	EditText newPwdEdit;// 新密码输入框
	EditText sureNewPwdEdit;// 确认新密码输入框

	private void initViews() {
		// The right slot of the header is turned off, so only the back icon gets a listener.
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_mp_head), R.string.modify_pwd, true, R.drawable.ic_head_back, false, 0, false, 0);
		oldPwdEdit = (EditText) findViewById(R.id.ac_mp_old_pwd_et);
		newPwdEdit = (EditText) findViewById(R.id.ac_mp_new_pwd_et);
		sureNewPwdEdit = (EditText) findViewById(R.id.ac_mp_sure_new_pwd_et);
		submitButton = (Button) findViewById(R.id.ac_mp_sure_modify_btn);
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new ModifyPwdBackListener(this));
		submitButton.setOnClickListener(this);
	}

	/**
	 * 提交修改密码
	 */
	private void submitModify() {
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String sureNewPwd = sureNewPwdEdit.getText().toString();
		// Checks stop at the first failure, in this order: old empty, new empty, new shorter than
		// 6, confirmation different. For example, an empty old password with a 3-character new one
		// reports only the old password.
		if (TextUtils.isEmpty(oldPwd)) {
			Toast.makeText(this, R.string.toast_input_old_pwd, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(newPwd)) {
			Toast.makeText(this, R.string.toast_input_new_pwd, Toast.LENGTH_SHORT).show();
			return;
		}

		// length counts UTF-16 chars, so a 5-character new password is refused and a 6-character
		// one passes.
		if (newPwd.length() < 6) {
			Toast.makeText(this, R.string.toast_new_pwd_length_not_enough, Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty confirmation fails here, because the new password is already known to be
		// non-empty.
		if (!newPwd.equals(sureNewPwd)) {
			Toast.makeText(this, R.string.toast_twice_new_pwd_not_same, Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is not closed anywhere in this class.
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_modify), false);

		// The token comes from Tools.getCurrentUserToken, and a new task is created on each submit
		// because an AsyncTask runs only once.
		PasswordModifyTask modifyTask = new PasswordModifyTask(this, new ModifyPwdResultHandler(this));
		// 依次取 params [0] token、[1] openId、[2] oldPwdStr、[3] newPwdStr
		String[] paramsString = { Tools.getCurrentUserToken(mPrefer), Tools.getCurrentUserOpenId(mPrefer),
				oldPwd, newPwd };
		modifyTask.execute(paramsString);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_modify_pwd);

		// Views must be found before bindListeners attaches the back and submit listeners to them.
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ac_mp_sure_modify_btn:// 提交修改密码
			submitModify();
			break;
		}
	}

}
