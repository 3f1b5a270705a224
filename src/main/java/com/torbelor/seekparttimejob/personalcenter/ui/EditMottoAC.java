/*
 * Edits the user's motto: the current text comes in the "data" extra, input is capped at 40
 * characters, and submitMotto sends the new text to the server through Tools.saveUserInfo, with
 * EditMottoHandler handling the reply. saveMottoToDb writes a given motto into the local UserInfo
 * row for the current openId.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class EditMottoAC extends AfterLoginBaseAC {
	private HeaderBar headBar;
	ImageView editIcon; // 本地图标
	EditText mottoEt; // 编辑框
	TextView wordCountTv; // 字数显示框
	String originalMotto; // 原始座右铭
	private final int maxLength = 40; //最大字符40个

	private void loadMotto() {
		// A missing extra gives null, which leaves the field empty and skips the cursor move
		// below.
		originalMotto = getIntent().getStringExtra("data");
		mottoEt.setText(originalMotto);
		if (!TextUtils.isEmpty(originalMotto)) {
			// Puts the cursor after the existing text so typing continues at its end.
			mottoEt.setSelection(originalMotto.length());
		}
	}

	//在修改生命宣言后刷新数据库
	final void saveMottoToDb(String newMotto) {
		// Matches rows by the current user's openId; if several match, only the first is changed,
		// and with none nothing is written.
		String condition = "openId = '" + Tools.getCurrentUserOpenId(mPrefer) + "'";
		FinalDb db = mApp.getDb();
		List<UserInfo> temp = db.findAllByWhere(UserInfo.class, condition);
		if (temp != null && temp.size() > 0) {
			UserInfo userInfo = temp.get(0);
			userInfo.setMotto(newMotto);
			LogUtils.d("YXD10", userInfo.toString());
			db.update(userInfo, condition);
		}
	}

	private void initViews() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_em_head), R.string.self_introduction, true,
				R.drawable.ic_head_back, false, 0, true, R.string.sure);

		editIcon = (ImageView) findViewById(R.id.ac_em_edit_iv);
		mottoEt = (EditText) findViewById(R.id.ac_em_edit_et);
		wordCountTv = (TextView) findViewById(R.id.ac_em_word_count_tv);
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new EditMottoCloseListener(this));
		headBar.setRightTextListener(new EditMottoSaveListener(this));
		// The length filter stops the text, pasted text included, from growing past maxLength
		// characters.
		mottoEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		mottoEt.addTextChangedListener(new MottoTextWatcher(this));
	}

	//向服务器提交信息修改
	final void submitMotto() {
		// params and values are parallel lists: the name at index i pairs with the value at index
		// i, so both must be kept in the same order.
		ArrayList<String> params = new ArrayList<String>();
		params.add("id");
		params.add("openId");
		params.add("portrait");
		ArrayList<String> values = new ArrayList<String>();
		values.add(getIntent().getStringExtra("resumeId"));
		values.add(Tools.getCurrentUserOpenId(mPrefer));
		// Trimmed so leading and trailing spaces are not submitted.
		values.add(mottoEt.getText().toString().trim());
		Tools.saveUserInfo(params, values, this, new EditMottoHandler(this, false), Tools.getCurrentUserToken(mPrefer));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_motto);
		initViews();
		bindListeners();
		loadMotto();
	}

}
