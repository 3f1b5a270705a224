/*
 * Activity that shows one salary record's details and lets the user confirm it. onCreate reads an
 * Integer-keyed dataMap from the intent, fills the header from it and derives sureStatus. It then
 * runs SalaryDetailTask with a SalaryDetailsHandler, and updateView switches between the list,
 * empty and retry states. The confirm button opens a ConfirmDialog with a ConfirmClickListener.
 * confirmSalary sends salaryDetailsList through ConfirmSalaryTask with a DetailsResultHandler.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.model.MySalaryDetails;
import com.torbelor.seekparttimejob.my.task.ConfirmSalaryTask;
import com.torbelor.seekparttimejob.my.task.SalaryDetailTask;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class MySalaryDetailsAC extends AfterLoginBaseAC implements
		android.view.View.OnClickListener {
	// UI references.
	private HeaderBar titleBar;
	private CircleImageView logoView;
	private TextView jobTitleView, jobKindView, expireTimeView, sumSalaryView;
	private TextView bottomLeftView;
	TextView bottomRightView;
	private TextView loadTipView;
	private View verticalLineView;
	private ListView listView;

	private MySalaryDetailsAdapter adapter;

	/**
	 * Integer keys pick fields of the passed record: 0 fills the kind view, 1 the title, 3 the
	 * logo, 5 and 4 the time range. 8 is sent to the detail task and 11 holds the status code.
	 */
	private HashMap<Integer, String> detailsMap;
	ArrayList<MySalaryDetails> salaryDetailsList;
	float totalSalary;
	/**
	 * 0 when not yet confirmed, 1 when confirmed; it is also sent to the detail task.
	 */
	int sureStatus;

	/*********************************** 初始化UI start **********************************/
	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(
				findViewById(R.id.ac_mysd_head),
				R.string.salary_details, true,
				R.drawable.ic_head_back, false, 0, false, 0, false, 0);

		logoView = (CircleImageView) findViewById(R.id.ac_mysd_logo_iv);
		jobTitleView = (TextView) findViewById(R.id.ac_mysd_job_title_tv);
		jobKindView = (TextView) findViewById(R.id.ac_mysd_job_kind_tv);
		expireTimeView = (TextView) findViewById(R.id.ac_mysd_expiretime_sumarisetime_tv);
		sumSalaryView = (TextView) findViewById(R.id.ac_mysd_sum_salary_tv);
		bottomLeftView = (TextView) findViewById(R.id.ac_mysd_bottom_info_left_tv);
		bottomRightView = (TextView) findViewById(R.id.ac_mysd_bottom_info_right_tv);
		loadTipView = (TextView) findViewById(R.id.ac_mysd_load_tip_tv);
		verticalLineView = findViewById(R.id.ac_mysd_info_vertical_line);
		listView = (ListView) findViewById(R.id.ac_mysd_ltv);
	}

	/** 
	 * @Description: 更新view
	 */
	final void updateView(int type) {
		// Type 0 shows the loaded list, type 1 the no-details text, and type 2 a tappable retry
		// text.
		switch (type) {
		case 0:
			// A float is concatenated to the string, so 120.5f shows as the symbol followed by
			// 120.5, and 100f as 100.0.
			sumSalaryView.setText(getString(R.string.symbol_rmb) + totalSalary);
			bottomLeftView.setText(getString(R.string.sum_with_symbol_rmb)
					+ totalSalary);
			verticalLineView.setVisibility(View.VISIBLE);

			loadTipView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// A new adapter over salaryDetailsList is built on each type 0 update.
			adapter = new MySalaryDetailsAdapter(salaryDetailsList, this);
			listView.setAdapter(adapter);

			// Types 0 and 1 reset clickability so only the error state reacts to taps.
			loadTipView.setClickable(false);
			break;
		case 1:
			verticalLineView.setVisibility(View.INVISIBLE);

			loadTipView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadTipView.setText(R.string.have_no_your_salary_details);

			loadTipView.setClickable(false);
			break;
		case 2:
			verticalLineView.setVisibility(View.INVISIBLE);

			loadTipView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadTipView.setText(R.string.sorry_please_try_again_later);

			loadTipView.setClickable(true);
			loadTipView.setOnClickListener(new DetailsActionClickListener(this));
			break;
		}
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new DetailsBackClickListener(this));
		bottomRightView.setOnClickListener(this);
	}

	/**
	 * 填充数据
	 */
	private void fillData() {
		ImageUtils.loadImage(this, detailsMap.get(3),
				logoView, R.drawable.ic_app_icon);
		jobTitleView.setText(detailsMap.get(1));
		jobKindView.setText(detailsMap.get(0));
		// Entries 5 and 4 are joined by a hyphen; a missing entry prints as null.
		expireTimeView.setText(detailsMap.get(5) + "-"
				+ detailsMap.get(4));
		// The default 0 stays when entry 11 is 1, is any other code, or fails to parse, since the
		// exception is caught; codes 2, 3 and 4 give 1.
		sureStatus = 0;
		try {
			switch (Integer.parseInt(detailsMap.get(11))) {
			case 1:
				sureStatus = 0;
				break;
			case 2:
			case 3:
			case 4:
				sureStatus = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A confirmed record gets the already-confirmed label and the unclickable colour, and taps
		// on the button are turned off.
		if (sureStatus == 1) {
			bottomRightView.setText(R.string.my_salary_tab_already_sure);
			bottomRightView.setBackgroundColor(getResources().getColor(
					R.color.apply_unclickable));
			bottomRightView.setClickable(false);
		}
	}

	/**
	 * 初始化传参数据
	 */
	@SuppressWarnings("unchecked")
	private void readIntentData() {
		// This must run before fillData and loadDetails, which both read detailsMap.
		detailsMap = (HashMap<Integer, String>) getIntent()
				.getSerializableExtra("dataMap");
	}

	/**
	 * 取数据
	 */
	final void loadDetails() {
		LoadingDialogManager.getInstance().showDialog(this,
				getString(R.string.pdm_now_loding), false);
		// sureStatus is sent as a string, so fillData must run first to set it.
		new SalaryDetailTask(this, new SalaryDetailsHandler(this)).execute(
				Tools.getCurrentUserToken(mPrefer),
				Tools.getCurrentUserOpenId(mPrefer),
				detailsMap.get(8),
				sureStatus + "");
	}

	/********************************* 初始化UI end **********************************/

	/*********************************** 确认工资 start ***********************************/
	final void confirmSalary() {
		LoadingDialogManager.getInstance().showDialog(this,
				getString(R.string.pdm_now_confirm_salary), false);
		// The confirm task receives salaryDetailsList as last assigned from the detail load.
		new ConfirmSalaryTask(this, new DetailsResultHandler(this),
				salaryDetailsList).execute(Tools
				.getCurrentUserToken(mPrefer), Tools
				.getCurrentUserOpenId(mPrefer));
	}

	/********************************** 确认工资 end **********************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_mysd_bottom_info_right_tv:
			// A tap on the bottom-right view asks for confirmation before anything is sent.
			ConfirmDialog dialog = new ConfirmDialog(this,
					getString(R.string.salary_sure),
					getString(R.string.salary_sure_content),
					1);
			dialog.setCancelText(R.string.cancel);
			dialog.setConfirmText(R.string.sure);
			dialog.setConfirmListener(new ConfirmClickListener(this, dialog));
			dialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_salary_details);
		readIntentData();
		initViews();
		bindListeners();
		fillData();
		loadDetails();
	}
}
