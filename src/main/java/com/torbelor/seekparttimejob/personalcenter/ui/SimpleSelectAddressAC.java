/*
 * Lets the user pick work addresses from a string array and returns them to the caller as one
 * comma-joined string. onCreate picks title, result code, array and option type from the "from"
 * extra, then builds the header, the listeners and the list in that order, since each step uses
 * fields set by the one before. initData turns each array entry into an OptionModel whose search
 * key and display text are the same string, and preselects options parsed from the incoming
 * "selectValueStr" extra. finishWithSelection joins the chosen display texts and returns them
 * under that same extra name.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

public class SimpleSelectAddressAC extends AfterLoginBaseAC {
	private HeaderBar titleBar;
	private ListView listView;
	private int titleResId;
	private String[] items;
	private OptionAdapter adapter;
	private int resultCode;
	ArrayList<OptionModel> allOptions;
	ArrayList<OptionModel> selectedOptions;
	private String selectedText;
	private int optionType;
	private int itemsArrayResId;

	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_ssi_head),
				titleResId, true, R.drawable.ic_head_back, false, 0, false, 0,
				true, R.string.sure);
		listView = (ListView) findViewById(R.id.ac_ssi_ltv);
	}

	/**
	 * Joins display texts with commas, e.g. options A and B give "A,B"; a null or empty list gives
	 * "". resultCode is 158 for the handled source, or 0 (RESULT_CANCELED) otherwise.
	 */
	final void finishWithSelection(ArrayList<OptionModel> selectedOptions) {
		selectedText = "";
		if (selectedOptions != null && selectedOptions.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < selectedOptions.size(); i++) {
				sb.append(selectedOptions.get(i).getDisText());
				if (i < selectedOptions.size() - 1) {
					sb.append(",");
				}
			}
			selectedText = sb.toString();
		}
		Intent data = new Intent();
		data.putExtra("selectValueStr", selectedText);
		setResult(resultCode, data);
		finish();
	}

	private void initListeners() {
		titleBar.setLeftIconListener(new SelectAddressFinishListener(this));
		titleBar.setRightTextListener(new SelectAddressConfirmListener(this));
		listView.setOnItemClickListener(new SelectAddressItemListener(this));
	}

	private void initData() {
		items = getResources().getStringArray(itemsArrayResId);
		allOptions = new ArrayList<OptionModel>();
		String selectValueStr = getIntent().getStringExtra("selectValueStr");
		// Without an incoming selection, an empty list means nothing starts checked.
		if (!TextUtils.isEmpty(selectValueStr)) {
			selectedOptions = Tools.convertAreaOptionModelList(selectValueStr,
					this);
		} else {
			selectedOptions = new ArrayList<OptionModel>();
		}
		for (int i = 0; i < items.length; i++) {
			OptionModel optionModel = new OptionModel();
			optionModel.setType(optionType);
			optionModel.setSearchKey(items[i]);
			optionModel.setDisText(items[i]);
			allOptions.add(optionModel);
		}
		adapter = new OptionAdapter(this, allOptions, selectedOptions);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_select_info);
		// Only the work-address row is handled; any other value leaves title, result code, array
		// id and option type at 0.
		switch (getIntent().getIntExtra("from", -1)) {
		case R.id.ac_pie_work_address_rl:
			titleResId = R.string.choose_work_address;
			resultCode = 158;
			itemsArrayResId = R.array.work_address_array;
			optionType = OptionModel.TYPE_WORK_ADDRESS;
			break;
		default:
			break;
		}
		initViews();
		initListeners();
		initData();
	}
}
