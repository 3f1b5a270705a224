/*
 * Works like EditSingleLineInfoAC but can also store the value. submitUserInfo sends the edited
 * text to the server through Tools.saveUserInfo, with the response handled by an
 * EditSingleLineSubmitHandler built around this activity. saveEmailToDb writes the value into the
 * current user's local UserInfo row. onCreate keeps the same order as the other editor: editWhat
 * first, then views, listeners and the hint.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class EditSingleLineInfoWithSubmitAC extends AfterLoginBaseAC {

	private String editWhat;

	private HeaderBar titleBar;

	EditText editText;

	private void initViews() {

		titleBar = HeaderBar.createStringTitle(findViewById(R.id.ac_esl_head),
				editWhat, true, R.drawable.ic_head_back, false, 0, true,
				R.string.sure);

		editText = (EditText) findViewById(R.id.ac_esl_edit_et);

	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new EditSingleLineSubmitCloseListener(this));
		titleBar.setRightTextListener(new EditSingleLineSubmitSaveListener(this));
	}

	String inputData;
	int resultCode;

	private void initHint() {
		String hint = "";
		// Unlike the other editor, no length filter is set for the name here.
		if (getString(R.string.name).equals(editWhat)) {
			hint = getString(R.string.hint_edit_name);
			resultCode = 112;
		} else if (getString(R.string.body_height).equals(editWhat)) {
			hint = getString(R.string.hint_edit_body_height);
			resultCode = 127;
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (getString(R.string.mifeng_email).equals(editWhat)) {
			hint = getString(R.string.hint_edit_email);
			resultCode = 128;
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if (getString(R.string.profession).equals(editWhat)) {
			hint = getString(R.string.hint_edit_profession);
			resultCode = 129;
		} else if (getString(R.string.cert_num).equals(editWhat)) {
			hint = getString(R.string.hint_edit_cert_num);
			resultCode = 143;
		}
		editText.setHint(hint);

		inputData = getIntent().getStringExtra("data");
		editText.setText(inputData);
		if (!TextUtils.isEmpty(inputData)) {
			// Using inputData's length directly works because no input filter is installed, so the
			// shown text is exactly inputData.
			editText.setSelection(inputData.length());
		}

	}

	/**
	 * Looks up the current user's rows in the local FinalDb by openId and changes only the first
	 * one; with no matching row nothing is written. Only the email branch changes the item, so for
	 * the other fields the row is written back as it was.
	 */
	final void saveEmailToDb(String email) {
		String condition = "openId = '"
				+ Tools.getCurrentUserOpenId(mPrefer) + "'";
		FinalDb db = mApp.getDb();
		List<UserInfo> list = db.findAllByWhere(UserInfo.class,
				condition);
		if (list != null && list.size() > 0) {
			UserInfo item = list.get(0);
			if (getString(R.string.name).equals(editWhat)) {
				
			} else if (getString(R.string.body_height).equals(editWhat)) {
				
			} else if (getString(R.string.mifeng_email).equals(editWhat)) {
				LogUtils.v("YXD12", "入库更新email");
				item.setEmail(email);
			} else if (getString(R.string.profession).equals(editWhat)) {
				
			} else if (getString(R.string.cert_num).equals(editWhat)) {
				
			}
			
			LogUtils.d("YXD10", item.toString());
			// The update uses the same where-clause that selected the row.
			db.update(item, condition);
		}
	}

	final void submitUserInfo() {
		// Field names and values sit in two parallel lists paired by index, so a new field must be
		// appended to both at the same position. The pairs are id with the "resumeId" extra,
		// openId with the current user, and email with the trimmed input. The "email" key is sent
		// whatever editWhat is.
		ArrayList<String> updateWhat = new ArrayList<String>();
		updateWhat.add("id");
		updateWhat.add("openId");
		updateWhat.add("email");
		ArrayList<String> updateWhatContent = new ArrayList<String>();
		updateWhatContent.add(getIntent().getStringExtra("resumeId"));
		updateWhatContent.add(Tools
				.getCurrentUserOpenId(mPrefer));
		updateWhatContent.add(editText.getText().toString().trim());
		Tools.saveUserInfo(updateWhat, updateWhatContent, this, new EditSingleLineSubmitHandler(
				this, false), Tools.getCurrentUserToken(mPrefer));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_single_line);
		editWhat = getIntent().getStringExtra("editWhat");
		initViews();
		bindListeners();
		initHint();

	}

}
