/*
 * Offers male and female choices and returns the tapped one as a "sexCode" extra with result code
 * 114; each view's tag holds the code sent back, "1" for male and "2" for female.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

public class EditSexInfoAC extends AfterLoginBaseAC implements View.OnClickListener {
	private HeaderBar headBar;
	private TextView maleTv; // 男性
	private TextView femaleTv; // 女性

	private void initViews() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_es_head), R.string.sex, true, R.drawable.ic_head_back,
				false, 0, false, 0);

		maleTv = (TextView) findViewById(R.id.ac_es_male_tv);
		// The tag is the returned value, so changing these strings changes what callers receive.
		maleTv.setTag("1");
		femaleTv = (TextView) findViewById(R.id.ac_es_female_tv);
		femaleTv.setTag("2");
	}

	private void returnSex(String sex) {
		Intent goback = new Intent();
		goback.putExtra("sexCode", sex);
		setResult(114, goback);
		finish();
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new EditSexCloseListener(this));
		maleTv.setOnClickListener(this);
		femaleTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the two choices are ignored.
		switch (v.getId()) {
		case R.id.ac_es_male_tv:
		case R.id.ac_es_female_tv:
			returnSex((String) v.getTag());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_sex);
		initViews();
		bindListeners();
	}

}
