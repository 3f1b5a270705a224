/*
 * Shows one single-choice list, such as sex, career, enrollment year or education, depending on
 * which row of the calling page opened it, and returns the chosen text. The "from" extra selects
 * the title, the string-array of options and the result code. An optional "selectItem" extra marks
 * the current value. returnSelection sends the choice back under that result code and closes the
 * page.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

import java.util.Arrays;
import java.util.List;

public class SimpleSelectInfoAC extends BaseAC {
	private HeaderBar titleBar;
	private ListView listView;
	private SimpleSelectAdapter optionAdapter;
	/** 标题资源id **/
	private int titleRes;
	/** 返回结果码 **/
	private int resultCode;
	/** 选项资源id **/
	private int arrayRes;
	List<String> options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_select_info);
		// Each recognised row id gets its own result code from 121 to 124, so results from
		// different fields can be told apart. The default of -1 matches no case.
		switch (getIntent().getIntExtra("from", -1)) {
		case R.id.ac_wbd_sex_rl:
			titleRes = R.string.choose_sex;
			resultCode = 121;
			arrayRes = R.array.sex_array;
			break;
		case R.id.ac_wbd_career_rl:
			titleRes = R.string.choose_career;
			resultCode = 122;
			arrayRes = R.array.career_array;
			break;
		case R.id.ac_wbd_year_of_enrollment_rl:
			titleRes = R.string.choose_year_of_enrollment;
			resultCode = 123;
			arrayRes = R.array.year_of_enrollment_array;
			break;
		case R.id.ac_wbd_education_background_rl:
			titleRes = R.string.choose_education_background;
			resultCode = 124;
			arrayRes = R.array.education_background_array;
			break;
		}
		// The order matters: initViews uses titleRes set by the switch, and loadOptions needs
		// listView from initViews.
		initViews();
		bindListeners();
		loadOptions();
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_ssi_head),
				titleRes, true, R.drawable.ic_head_back, false, 0, false, 0);
		listView = (ListView) findViewById(R.id.ac_ssi_ltv);
	}

	/**
	 * 给所有控件设置事件监听器
	 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new SimpleSelectFinishListener(this));
		listView.setOnItemClickListener(new SimpleSelectItemClickListener(this));
	}

	/**
	 * 加载选项
	 */
	private void loadOptions() {
		// Arrays.asList gives a fixed-size list backed by the resource array, so the adapter
		// cannot add or remove options.
		options = Arrays.asList(getResources().getStringArray(arrayRes));
		optionAdapter = new SimpleSelectAdapter(options, this);
		String selectItem = getIntent().getStringExtra("selectItem");
		// TextUtils.isEmpty treats both null and "" as no preselection.
		if(!TextUtils.isEmpty(selectItem)) {
			// 表示已经从前一个页面过来的时候已经待着选中选项了
			optionAdapter.setSelectedItem(selectItem);
		}
		listView.setAdapter(optionAdapter);
	}

	/**
	 * 返回选择项
	 * 
	 * @param selectItem
	 */
	final void returnSelection(String selectItem) {
		Intent data = new Intent();
		data.putExtra("selectItem", selectItem);
		// resultCode is the value picked in onCreate for the calling row.
		this.setResult(resultCode, data);
		this.finish();
	}
}
