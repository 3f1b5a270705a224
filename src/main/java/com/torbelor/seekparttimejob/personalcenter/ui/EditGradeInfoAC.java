/*
 * Shows five grade choices and returns the tapped one to the caller as an activity result with
 * code 116 under the "grade" key. initViews gives each choice's TextView its label string as a
 * tag, and onClick sends back that tag, so the returned value is the localized text, not an index.
 * The back icon has its own listener, and picking any choice finishes the screen.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

public class EditGradeInfoAC extends AfterLoginBaseAC implements View.OnClickListener {
	private HeaderBar headBar;
	private TextView freshmanTv; // 大一
	private TextView sophomoreTv; // 大二
	private TextView juniorTv; // 大三
	private TextView seniorTv; // 大四
	private TextView otherTv; // 其他

	private void initViews() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_eg_head), R.string.grade, true, R.drawable.ic_head_back,
				false, 0, false, 0);

		// Tags are set here because onClick reads the value to return from v.getTag(); a view
		// without a tag would return null.
		freshmanTv = (TextView) findViewById(R.id.ac_eg_freshman_tv);
		freshmanTv.setTag(getString(R.string.freshman));
		sophomoreTv = (TextView) findViewById(R.id.ac_eg_sophomore_tv);
		sophomoreTv.setTag(getString(R.string.sophomore));
		juniorTv = (TextView) findViewById(R.id.ac_eg_junior_tv);
		juniorTv.setTag(getString(R.string.junior));
		seniorTv = (TextView) findViewById(R.id.ac_eg_senior_tv);
		seniorTv.setTag(getString(R.string.senior));
		otherTv = (TextView) findViewById(R.id.ac_eg_other_tv);
		otherTv.setTag(getString(R.string.other));
	}

	private void returnGrade(String grade) {
		Intent goback = new Intent();
		goback.putExtra("grade", grade);
		setResult(116, goback);
		finish();
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new EditGradeInfoCloseListener(this));
		freshmanTv.setOnClickListener(this);
		sophomoreTv.setOnClickListener(this);
		juniorTv.setOnClickListener(this);
		seniorTv.setOnClickListener(this);
		otherTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the five ids set up above reach returnGrade; other clicks fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.ac_eg_freshman_tv:
		case R.id.ac_eg_sophomore_tv:
		case R.id.ac_eg_junior_tv:
		case R.id.ac_eg_senior_tv:
		case R.id.ac_eg_other_tv:
			returnGrade((String) v.getTag());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_grade);
		initViews();
		bindListeners();
	}
}
