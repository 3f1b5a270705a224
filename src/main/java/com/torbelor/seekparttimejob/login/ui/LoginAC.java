/*
 * Shows the login screen and routes its clicks. Clear icons empty the EditText stored as their
 * tag. The login button validates the trimmed username and password and hands them to a LoginTask,
 * whose result goes to a LoginHandler. The visitor link calls saveLoginAndEnter directly.
 * saveLoginAndEnter writes the login state to the mPrefer preferences and, for account logins,
 * inserts or updates the UserInfo in the FinalDb database; it then opens MainV2AC and finishes
 * this activity. onCreate must run initViews before bindListeners, because the listeners attach to
 * the views that initViews looks up.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.task.LoginTask;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.CryptoUtils;
import com.torbelor.seekparttimejob.tool.ClearTextViewTextWatcher;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class LoginAC extends BaseAC implements View.OnClickListener {
	/** 头部 */
	private HeaderBar headBar;

	/** 內容部分 */
	private LinearLayout contentLayout;
	/** 顶部logo */
	private ImageView titleLogo;
	/** 用户名 */
	private EditText usernameEdit;
	ImageView usernameIcon;
	private ImageView usernameClear;
	/** 密码 */
	private EditText pwdEdit;
	ImageView pwdIcon;
	private ImageView pwdClear;
	/** 登录 */
	private Button loginButton;
	/** 游客登录 */
	private TextView visitorLoginText;
	/** 注册 */
	private TextView registerText;
	/** 找回密码 */
	private TextView retrievePwdText;

	boolean loggingIn;
	boolean visitorMode;
	/** 是否已经初始化完成 */
	private boolean initialized;
	
	/** 初始化控件 */
	private void initViews() {
		// 头部
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_login_head), R.string.mifeng_seekjob_login, false, 0, false, 0, false, 0);
		// 内容
		contentLayout = (LinearLayout) findViewById(R.id.ac_lg_content_ll);
		titleLogo = (ImageView) findViewById(R.id.ac_lg_title_logo_iv);
		usernameEdit = (EditText) findViewById(R.id.ac_lg_input_username_et);
		usernameIcon = (ImageView) findViewById(R.id.ac_lg_input_username_iv);
		usernameClear = (ImageView) findViewById(R.id.ac_lg_input_username_clear_iv);
		// Each clear icon carries its EditText as a tag, so onClick can empty either field through
		// one shared case without knowing which icon fired.
		usernameClear.setTag(usernameEdit);
		pwdEdit = (EditText) findViewById(R.id.ac_lg_input_pwd_et);
		pwdIcon = (ImageView) findViewById(R.id.ac_lg_input_pwd_iv);
		pwdClear = (ImageView) findViewById(R.id.ac_lg_input_pwd_clear_iv);
		pwdClear.setTag(pwdEdit);
		registerText = (TextView) findViewById(R.id.ac_lg_register_tv);
		retrievePwdText = (TextView) findViewById(R.id.ac_lg_retrieve_pwd_tv);
		loginButton = (Button) findViewById(R.id.ac_lg_login_btn);
		visitorLoginText = (TextView) findViewById(R.id.ac_lg_login_with_visitor_tv);
	}

	/**
	 * 保存登录状态，并进入主页面
	 * 
	 * @param isVisitor
	 * @param token
	 * @param userInfo
	 */
	final void saveLoginAndEnter(final boolean isVisitor, String token, UserInfo userInfo) {
		// The intent is built before the branch so both paths open the same main page, in a new
		// task, so no earlier main page stays under it. Only the account path adds the "from" extra.
		Intent intent = new Intent(LoginAC.this, MainV2AC.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (isVisitor) {
			// 游客登录
			mPrefer.edit()
					.putBoolean("last_login_suc_with_account", false)
					.putBoolean("is_visitor_login", true)
					.putString("last_login_suc_account", "")
					.putString("last_login_suc_pwd", "")
					.putString("last_login_suc_token", token)
					.putString("last_login_user_open_id", "")
					.putString("last_login_user_resume_id", "")
					.commit();
		} else {
			// 用户登录
			String openID = userInfo.getOpenId();
			String resumeID = userInfo.getResumeId();
			FinalDb db = mApp.getDb();
			// 存储信息
			String openIdWhere = "openId = " + DatabaseUtils.sqlEscapeString(String.valueOf(openID));
			List<UserInfo> userList = db.findAllByWhere(
					UserInfo.class, openIdWhere);
			// A row already stored under this openId is overwritten in place; otherwise a new row
			// is inserted. A repeat login with the same openId therefore updates rather than adds.
			if (userList != null && userList.size() > 0) {
				// 更新
				db.update(userInfo, openIdWhere);
			} else {
				// 添加
				db.save(userInfo);
			}

			// 保存登录状态
			String loginAccount = usernameEdit.getText().toString().trim();
			String pwd = pwdEdit.getText().toString().trim();
			// If encryption or the preference write throws, all stored login info is cleared, the
			// user is asked to log in again, and the method returns before startActivity. The
			// login screen then stays open.
			try {
				mPrefer.edit()
						.putBoolean("last_login_suc_with_account", true)
						.putBoolean("is_visitor_login", false)
						.putString("last_login_suc_account", loginAccount)
						.putString("last_login_suc_pwd", CryptoUtils.encrypt(pwd))
						.putString("last_login_suc_token", token)
						.putString("last_login_user_open_id", openID)
						.putString("last_login_user_resume_id", resumeID)
						.commit();
			} catch (Exception e) {
				e.printStackTrace();
				mApp.clearLoginInfo();
				Toast.makeText(LoginAC.this, R.string.login_error_please_login_agian, Toast.LENGTH_LONG).show();
				return;
			}

			intent.putExtra("from", "manual");
		}

		// This point is reached only by the visitor path or by a successful account save, because
		// the error path returns above.
		startActivity(intent);
		finish();
	}

	/** 绑定监听器 */
	private void bindListeners() {
		// 头部
		headBar.setLeftIconListener(this);
		// 内容
		usernameEdit.setOnFocusChangeListener(new LoginFocusChangeListener(this));
		pwdEdit.setOnFocusChangeListener(new LoginFocusChangeListener(this));
		// 使能清除按钮
		usernameEdit.addTextChangedListener(new ClearTextViewTextWatcher(usernameClear));
		pwdEdit.addTextChangedListener(new ClearTextViewTextWatcher(pwdClear));
		usernameClear.setOnClickListener(this);
		pwdClear.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		retrievePwdText.setOnClickListener(this);
		visitorLoginText.setOnClickListener(this);
	}

	/** 设置初始化标识 */
	private void markInitialized() {
		initialized = true;
	}

	/** 打开[找回密码]页 */
	private void openRetrievePwd() {
		startActivity(new Intent(this, RetrievePwdAC.class));
	}

	/**
	 * The username is checked before the password, so only the first missing field is reported.
	 * Input is trimmed first, so a field holding only spaces counts as empty and no task starts.
	 */
	private void login() {
		String username = usernameEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(this, R.string.toast_input_username, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, R.string.toast_input_pwd, Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_login), false);
			new LoginTask(this, new LoginHandler(this), mApp.getDb()).execute(username, pwd);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatch is by view id. Both clear icons share one case because each icon holds its own
		// EditText as its tag.
		switch (v.getId()) {
		case R.id.ac_lg_input_username_clear_iv:
		case R.id.ac_lg_input_pwd_clear_iv:
			// 清除按钮绑定的EditText
			EditText et = (EditText) v.getTag();
			et.setText("");
			break;
		case R.id.ac_lg_retrieve_pwd_tv:
			// 打开[找回密码]页面
			openRetrievePwd();
			break;
		case R.id.ac_lg_register_tv:
			startActivity(new Intent(this, RegisterAC.class));
			break;
		case R.id.ac_lg_login_with_visitor_tv:
			// A null UserInfo is passed here. saveLoginAndEnter reads userInfo only in its account
			// branch, so the visitor branch never touches it.
			saveLoginAndEnter(true, "VISITOR_TOKEN_PLACEHOLDER", null);
			break;
		case R.id.ac_lg_login_btn:
			// 登录
			login();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		initViews();
		bindListeners();
		// The flag is set last, so it becomes true only after the layout, views and listeners all
		// exist.
		markInitialized();
	}

}
