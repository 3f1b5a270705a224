/*
 * Single-choice picker for several profile fields. onCreate maps the "from" view id to a title, a
 * result code and a string array, then builds the header, the listeners and the list. The adapter
 * marks the string from the "selectItem" extra as chosen, and finishWithSelection returns the
 * picked string under that same extra with the source's result code. Back and item clicks are
 * handled by listener objects that receive this activity.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.login.ui.SimpleSelectAdapter;

import java.util.Arrays;
import java.util.List;

public class SimpleSelectInfoAfterLoginAC extends AfterLoginBaseAC{
	private HeaderBar titleBar;
	private ListView listView;
	private int titleResId;
	private int itemsArrayResId;
	List<String> items;
	private SimpleSelectAdapter adapter;
	private int resultCode;

	private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_ssi_head),
				titleResId, true, R.drawable.ic_head_back, false, 0, false, 0);
		listView = (ListView) findViewById(R.id.ac_ssi_ltv);
	}

	/**
	 * Each source has its own result code (145 bank, 130 sex, 142 certificate, 140 health
	 * certificate, 131 career, 133 education, 132 enrollment year) so the caller can tell which
	 * field came back; an unhandled source leaves 0, RESULT_CANCELED.
	 */
	final void finishWithSelection(String selected){
		Intent data = new Intent();
		data.putExtra("selectItem", selected);
		setResult(resultCode, data);
		finish();
	}

	private void initListeners() {
		titleBar.setLeftIconListener(new SelectInfoFinishListener(this));
		listView.setOnItemClickListener(new SelectInfoItemListener(this));
	}

	private void initData() {
		// Arrays.asList returns a fixed-size list backed by the array, so items cannot be added or
		// removed.
		items = Arrays.asList(getResources().getStringArray(itemsArrayResId));
		adapter = new SimpleSelectAdapter(items, this);
		String selectedItem = getIntent().getStringExtra("selectItem");
		// Without an incoming value, no item starts marked.
		if (!TextUtils.isEmpty(selectedItem)) {
			adapter.setSelectedItem(selectedItem);
		}
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_select_info);
		switch (getIntent().getIntExtra("from", -1)) {
		case R.id.ac_bc_bank_rl:
			titleResId = R.string.choose_bank_type;
			resultCode = 145;
			itemsArrayResId = R.array.bank_type_array;
			break;
		case R.id.ac_pie_sex_rl:
			titleResId = R.string.choose_sex;
			resultCode = 130;
			itemsArrayResId = R.array.sex_array;
			break;
		case R.id.ac_pa_cert_type_rl:
			titleResId = R.string.choose_cert_type;
			resultCode = 142;
			itemsArrayResId = R.array.cert_type_array;
			break;
		case R.id.ac_pie_healthcert_rl:
			titleResId = R.string.choose_healthcert;
			resultCode = 140;
			itemsArrayResId = R.array.healthcert_have_or_have_no;
			break;
		case R.id.ac_pie_career_rl:
			titleResId = R.string.choose_career;
			resultCode = 131;
			itemsArrayResId = R.array.career_array;
			break;
		case R.id.ac_pie_education_background_rl:
			titleResId = R.string.choose_education_background;
			resultCode = 133;
			itemsArrayResId = R.array.education_background_array;
			break;
		case R.id.ac_pie_year_of_enrollment_rl:
			titleResId = R.string.choose_year_of_enrollment;
			resultCode = 132;
			itemsArrayResId = R.array.year_of_enrollment_array;
			break;
		// Any other source leaves title, result code and array id at 0.
		default:
			break;
		}
		initViews();
		initListeners();
		initData();
	}
}
