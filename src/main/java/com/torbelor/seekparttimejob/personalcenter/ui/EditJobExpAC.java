/*
 * Adds, edits or deletes one job-experience entry and submits the change to the server through
 * JobExpEditTask. The caller picks the mode by setting the static jobExp before launch: null means
 * add, otherwise edit with the fields prefilled and a delete button shown. Dates are kept as
 * strings in startDate and endDate, the two DatePickerDialogs are built from millisecond
 * timestamps, and submitJobExp validates the form before showing a loading dialog and starting the
 * task.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.model.JobExp;
import com.torbelor.seekparttimejob.personalcenter.task.JobExpEditTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.Calendar;
import java.util.Date;

public class EditJobExpAC extends AfterLoginBaseAC implements View.OnClickListener {
	/**
	 * Shared by every instance; onCreate reads it to decide the mode and onDestroy clears it.
	 */
	public static JobExp jobExp = null; // 传进来的工作经验对象
	private boolean isEdit = false; // 是否为编辑模式，false-添加，true-编辑
	private HeaderBar headBar;
	private EditText titleEt; // 标题
	TextView startDateTv; // 开始日期
	TextView endDateTv; // 结束日期
	private EditText descEt; // 描述
	private Button delBtn; // 删除按钮
	private DatePickerDialog startPicker;
	private DatePickerDialog endPicker;
	String title;
	String desc;
	String startDate; // 开始日期
	String endDate; // 结束日期
	private String originalTitle; // 原标题
	private String originalDesc; // 原描述
	private String originalStartDate; // 原开始日期
	private String originalEndDate; // 原结束日期
	/**
	 * Time-of-day parts kept next to the date strings; add mode starts both at "08:00:00".
	 */
	String startTime; // 开始时间
	String endTime; // 结束时间
	int mode; // 操作模式，0-add，1-edit，2-remove
	private String resumeId;

	private void initViews() {
		headBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_eje_head),
				isEdit ? R.string.edit_job_exp : R.string.add_job_exp, true, R.drawable.ic_head_back, false, 0, false,
				0, true, R.string.save);

		titleEt = (EditText) findViewById(R.id.ac_eje_job_exp_title_et);
		startDateTv = (TextView) findViewById(R.id.ac_eje_job_exp_start_date_tv);
		endDateTv = (TextView) findViewById(R.id.ac_eje_job_exp_end_date_tv);
		descEt = (EditText) findViewById(R.id.ac_eje_job_exp_desc_et);
		delBtn = (Button) findViewById(R.id.ac_eje_job_exp_del_btn);
	}

	/**
	 * 
	 * @param modeType
	 *            0-add 1-edit 2-remove
	 */
	private void submitJobExp(int modeType) {
		// Stored in the package-visible field as well as passed to the task, so the last requested
		// operation stays readable on the activity.
		mode = modeType;
		title = titleEt.getText().toString();
		desc = descEt.getText().toString();
		// Checks run in a fixed order and only the first failing one shows a toast; nothing is
		// submitted until title, both dates and description are all non-empty, and delete goes
		// through the same checks.
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, R.string.toast_please_input_job_exp_title, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(startDate)) {
			Toast.makeText(this, R.string.toast_please_input_job_exp_start_date, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(endDate)) {
			Toast.makeText(this, R.string.toast_please_input_job_exp_end_date, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(desc)) {
			Toast.makeText(this, R.string.toast_please_input_job_exp_desc, Toast.LENGTH_SHORT).show();
		} else if (mode == 1 && originalTitle.equals(title) && originalStartDate.equals(startDate)
				&& originalEndDate.equals(endDate) && originalDesc.equals(desc)) {
			// Reached only in edit mode when all four values equal the ones loaded in loadData, so
			// an untouched form is not resent.
			Toast.makeText(this, R.string.toast_please_no_change_job_exp_to_edit, Toast.LENGTH_SHORT).show();
		} else {
			String opDesc = "";// 操作描述
			String operate = "";// 操作，对工作经验的操作：0-add，1-edit，2-remove
			// Maps the numeric mode to the operation word sent to the server and the text shown in
			// the loading dialog; for example mode 1 gives "edit".
			switch (mode) {
			case 0:
				operate = "add";
				opDesc = getString(R.string.pdm_now_add);
				break;
			case 1:
				operate = "edit";
				opDesc = getString(R.string.pdm_now_modify);
				break;
			case 2:
				operate = "remove";
				opDesc = getString(R.string.pdm_now_del);
				break;
			}
			// 显示加载框
			LoadingDialogManager.getInstance().showDialog(EditJobExpAC.this, opDesc, false);
			EditJobExpResultHandler handler = new EditJobExpResultHandler(EditJobExpAC.this, false);
			JobExpEditTask task = new JobExpEditTask(EditJobExpAC.this, handler, mode);
			// Arguments go in a fixed positional order: token, server id of the entry (empty
			// string when adding), title, start, end, description, resume id, operation.
			task.execute(Tools.getCurrentUserToken(mPrefer), jobExp == null ? "" : jobExp.getIdFromNet(), title,
					startDate, endDate, desc, resumeId, operate);
		}
	}

	/**
	 * Each picker opens on the calendar day of its timestamp; Calendar.MONTH is zero-based, which
	 * is what DatePickerDialog expects.
	 */
	private void setupDatePickers(long startDate, long endDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(startDate));
		Calendar endCal = Calendar.getInstance();
		endCal.setTime(new Date(endDate));
		startPicker = new DatePickerDialog(this, new EditJobExpStartDateListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		endPicker = new DatePickerDialog(this, new EditJobExpEndDateListener(this),
				endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH));
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new EditJobExpCloseListener(this));
		headBar.setRightTextListener(new EditJobExpSaveListener(this));
		startDateTv.setOnClickListener(this);
		endDateTv.setOnClickListener(this);
	}

	private void loadData() {
		if (isEdit) {
			// The full "yyyy-MM-dd HH:mm:ss" strings are what submitJobExp sends and compares,
			// while the text views show only the "yyyy-MM-dd" part.
			startDate = Tools.getTime(jobExp.getJobExpStartDate(), "yyyy-MM-dd HH:mm:ss");
			endDate = Tools.getTime(jobExp.getJobExpEndDate(), "yyyy-MM-dd HH:mm:ss");
			startTime = Tools.getTime(jobExp.getJobExpStartDate(), "HH:mm:ss");
			endTime = Tools.getTime(jobExp.getJobExpEndDate(), "HH:mm:ss");
			originalTitle = jobExp.getJobExpTitle();
			originalDesc = jobExp.getJobExpContent();
			// Snapshots taken before any edit so the unchanged check in submitJobExp has something
			// to compare with; they stay null in add mode, where that check is skipped.
			originalStartDate = startDate;
			originalEndDate = endDate;
			setupDatePickers(jobExp.getJobExpStartDate(), jobExp.getJobExpEndDate());
			titleEt.setText(originalTitle);
			descEt.setText(originalDesc);
			startDateTv.setText(Tools.getTime(jobExp.getJobExpStartDate(), "yyyy-MM-dd"));
			endDateTv.setText(Tools.getTime(jobExp.getJobExpEndDate(), "yyyy-MM-dd"));
			delBtn.setVisibility(View.VISIBLE);
			// The delete button gets its listener only in edit mode, so submitJobExp(2) can't be
			// reached while adding.
			delBtn.setOnClickListener(this);
		} else {
			startTime = "08:00:00";
			endTime = "08:00:00";
			// In add mode startDate and endDate stay null until something else sets them, so
			// submitting straight away stops at the start-date toast.
			setupDatePickers(System.currentTimeMillis(), System.currentTimeMillis());
		}
	}

	final void save() {
		submitJobExp(isEdit ? 1 : 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_eje_job_exp_start_date_tv:
			startPicker.show();
			break;
		case R.id.ac_eje_job_exp_end_date_tv:
			endPicker.show();
			break;
		case R.id.ac_eje_job_exp_del_btn: // 删除按钮
			submitJobExp(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_job_exp);
		// Must run before initViews, which picks the header title from isEdit, and before
		// loadData.
		isEdit = jobExp != null ? true : false;
		resumeId = getIntent().getStringExtra("resumeId");
		initViews();
		bindListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static when the screen closes (not when a rotation recreates it) means the next
		// launch starts in add mode unless the caller sets it again.
		if (isFinishing())
			jobExp = null;
	}

}
