/*
 * Sign-up screen for picking interest areas from a grid built on a string array resource, with a
 * title bar offering previous and next actions. Picks are kept in selectedInterests, which is
 * handed to ChoiceListAdapter. The package-visible helpers login, saveLoginState, gotoLogin and
 * buildUserInfoParams are not called inside this class: buildUserInfoParams merges the profile
 * Bundle from the launching Intent with the chosen interests into the fourteen strings
 * ModifyUserInfoTask expects, login starts a LoginTask with the stored account and password, and
 * saveLoginState records the login locally and opens the main screen.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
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

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ChooseInterestWorksAC extends BaseAC {

	private HeaderBar titleBar;
	private TextView subTitleView;
	private GridView skillsGrid;

	String[] interestWorks;
	/**
	 * buildUserInfoParams reads this list to build the comma-joined interests string in
	 * params[12].
	 */
	ArrayList<String> selectedInterests;
	private ChoiceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choose_skills_and_interest_works);
		
		// initViews must run first because bindListeners uses titleBar and skillsGrid and
		// initAdapter uses subTitleView.
		initViews();
		bindListeners();
		initAdapter();
		
	}


	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_csaiw_head),
				R.string.interest_works_title,
				false, 0, true, R.string.pre_step,
				false, 0, true,R.string.next_step);
		subTitleView = (TextView) findViewById(R.id.ac_csaiw_sub_title_tv);
		skillsGrid = (GridView) findViewById(R.id.ac_csaiw_skills_gv);
	}

	private void bindListeners() {
		titleBar.setLeftTextListener(new ChooseInterestWorksFinishListener(this));
		titleBar.setRightTextListener(new InterestSubmitClickListener(this));
		skillsGrid.setOnItemClickListener(new InterestItemClickListener(this));
	}

	private void initAdapter() {
		subTitleView.setText(R.string.choose_interest_works);
		interestWorks = getResources().getStringArray(R.array.interest_works_array);
		selectedInterests = new ArrayList<String>();

		adapter = new ChoiceListAdapter(interestWorks,
				selectedInterests, this);
		skillsGrid.setAdapter(adapter);
	}


	final void login() {
        // Requires the launching Intent to carry a userInfo Bundle with account and pwd; without
        // the Bundle getString throws.
        Bundle userInfo = getIntent().getBundleExtra("userInfo");
        String account = userInfo.getString("account");
        String pwd = userInfo.getString("pwd");

        LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_login), false);

        // The task gets a handler bound to this screen and the app database from mApp.
        LoginTask loginTask = new LoginTask(this, new InterestHandler(this), mApp.getDb());
        loginTask.execute(account, pwd);
    }


	final void saveLoginState(String token, UserInfo userInfo) {
		String openId = userInfo.getOpenId();
		String resumeId = userInfo.getResumeId();

		// 查询用户信息并更新
		FinalDb finalDb = mApp.getDb();
		// Single quotes in openId are doubled so the value stays inside the SQL string literal;
		// String.valueOf turns a null openId into the text null.
		String where = "openId = '" + String.valueOf(openId).replace("'", "''") + "'";
		List<UserInfo> infoList = finalDb.findAllByWhere(UserInfo.class, where);
		// An existing row for this openId is updated in place, otherwise a new row is saved, so
		// repeated logins add no duplicate rows.
		if(infoList != null && infoList.size() > 0) {
			finalDb.update(userInfo, where);
		} else {
			finalDb.save(userInfo);
		}

        Bundle userBundle = getIntent().getBundleExtra("userInfo");
        String account = userBundle.getString("account");
        String pwd = userBundle.getString("pwd");
        // The password is stored encrypted; if encryption or the preference write throws, stored
        // login data is cleared and the user goes back to the login screen instead of the main
        // screen.
        try {
            mPrefer.edit()
                    .putBoolean("last_login_suc_with_account", true)
                    .putBoolean("is_visitor_login", false)
                    .putString("last_login_suc_account", account)
                    .putString("last_login_suc_pwd", CryptoUtils.encrypt(pwd))
                    .putString("last_login_suc_token", token)
					.putString("last_login_user_open_id", openId)
					.putString("last_login_user_resume_id", resumeId)
					.commit();
        } catch (Exception e) {
            e.printStackTrace();
            mApp.clearLoginInfo();
            Toast.makeText(this, R.string.login_error_please_login_agian, Toast.LENGTH_LONG).show();
            gotoLogin();
            return;
        }
        Intent intent = new Intent(this, MainV2AC.class);
        intent.putExtra("from", "manual");
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so back from the main screen
        // does not return to sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    final void gotoLogin() {
        Intent intent = new Intent(this, LoginAC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    final String[] buildUserInfoParams() {
        // Slot order must match requestModifyUserInfo; Bundle keys differ from JSON names, e.g.
        // bodyHeight fills myHeight, career fills occupation, yearOfEnrollment fills schoolYear
        // and educationBackground fills grade.
        String[] params = new String[14];
        Bundle userInfo = getIntent().getBundleExtra("userInfo");
        params[0] = userInfo.getString("account");
        params[1] = userInfo.getString("name");
        params[2] = userInfo.getString("sex");
        params[3] = userInfo.getString("bodyHeight");
        params[4] = userInfo.getString("birthday");
        params[5] = userInfo.getString("career");
        params[6] = userInfo.getString("school");
        params[7] = userInfo.getString("schoolId");
        params[8] = userInfo.getString("yearOfEnrollment");
        params[9] = userInfo.getString("educationBackground");
        params[10] = userInfo.getString("profession");
        // Joined with commas and no trailing separator: a, b, c becomes "a,b,c" and an empty list
        // gives an empty string; a missing selectedSkillList makes size() throw.
        ArrayList<String> skills = userInfo.getStringArrayList("selectedSkillList");
        StringBuilder skillsBuilder = new StringBuilder();
        for (int i = 0; i < skills.size(); i ++) {
            skillsBuilder.append(skills.get(i));
            if (i != skills.size() -1) {
                skillsBuilder.append(",");
            }
        }
        params[11] = skillsBuilder.toString();
        StringBuilder interestsBuilder = new StringBuilder();
        // Same join for the interests picked on this screen.
        for (int i = 0; i < selectedInterests.size(); i ++) {
            interestsBuilder.append(selectedInterests.get(i));
            if (i != (selectedInterests.size() -1)) {
                interestsBuilder.append(",");
            }
        }
        params[12] = interestsBuilder.toString();
        params[13] = userInfo.getString("email");
        return params;
    }

}
