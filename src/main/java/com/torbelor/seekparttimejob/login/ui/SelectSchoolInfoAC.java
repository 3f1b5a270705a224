/*
 * Lets the user pick a school from a local FinalDb table, sorted by pinyin initial, and returns
 * the choice to the calling page as an activity result. onCreate finds the views and makes the
 * first load attempt. If the table is empty, the school file is converted into records and a
 * SelectSchoolHandler built on this activity is notified. A touch on the letter strip, a tap on a
 * list item and the back icon are each handled by a separate listener class that holds this
 * activity. firstLetters is filled here and shared with the adapter, so both see the same header
 * positions.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LetterListView;
import com.torbelor.seekparttimejob.model.SchoolInfo;
import com.torbelor.seekparttimejob.personalcenter.ui.SchoolInfoAdapter;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SelectSchoolInfoAC extends BaseAC {
	private HeaderBar titleBar;
	private CustomLoadingLayout loadingLayout;
	private TextView tipsView;
	private LetterListView letterListView;
	TextView letterHintView;
	ListView schoolListView;
	private SchoolInfoAdapter schoolAdapter;
	/** 目前展示的学校信息数据 **/
	List<SchoolInfo> schoolInfos;
	Handler handler = new Handler();
	HideTipRunnable hideTipRunnable = new HideTipRunnable(this);
	/** 学校信息中每个首字母在列表中的位置 key为首字母在列表中的位置，value为对应的首字母 **/
	HashMap<Integer, String> firstLetters = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_school_info);
		// initViews ends by calling loadSchools, so the first load happens before listeners are
		// bound; the views must already be found because both the list and empty-tip paths change
		// their visibility.
		initViews();
		bindListeners();
	}

	/**
	 * 给所有控件设置事件监听器
	 */
	private void bindListeners() {
		titleBar.setLeftIconListener(new SelectSchoolFinishListener(this));
		letterListView
				.setOnTouchingLetterChangedListener(new SelectSchoolItemSelectListener(
						this));
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
	}

	/**
	 * 把选择的学校作为结果返回给上一级页面
	 * 
	 * @param schoolInfo
	 */
	void returnSchoolResult(SchoolInfo schoolInfo) {
		Intent data = new Intent();
		data.putExtra("schoolName",
				schoolInfo.getSchoolName());
		data.putExtra("schoolId",
				schoolInfo.getSchoolId());
		// The caller reads result code 125 together with the "schoolName" and "schoolId" extras.
		this.setResult(125, data);
		this.finish();
	}

	/**
	 * 加载学校信息
	 */
	void loadSchools(boolean isDelayRetry) {
		FinalDb db = mApp.getDb();
		// Makes sure the SchoolInfo table exists before findAll queries it.
		db.checkTableExist(SchoolInfo.class);
		// Ascending order by pinyin initial keeps schools with the same letter next to each other,
		// which the first-letter index in showSchoolList relies on.
		schoolInfos = mApp.getDb().findAll(SchoolInfo.class, "schoolPinYinInitial asc");
		if (schoolInfos != null && schoolInfos.size() > 0) {
			// 数据库有数据，直接显示列表
			showSchoolList();
		} else {
			// The first attempt imports from the file. A retry, passed true, only shows the empty
			// tip, so an empty import cannot start another import.
			if (!isDelayRetry) {
				Tools.readSchoolInfoFileConvertToDbRecord(this, db,
						new SelectSchoolHandler(this));
			} else {
				showEmptyTips();
			}
		}
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		titleBar = HeaderBar
				.createIntTitle(findViewById(R.id.ac_esi_head),
						R.string.select_school, true,
						R.drawable.ic_head_back, false, 0, false, 0);
		schoolListView = (ListView) findViewById(R.id.ac_esi_ltv);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_esi_loading_cll);
		tipsView = (TextView) findViewById(R.id.ac_esi_tips_tv);
		letterListView = (LetterListView) findViewById(R.id.ac_esi_letters_llv);
		letterHintView = (TextView) findViewById(R.id.ac_esi_dis_select_letter_tv);
		loadSchools(false);
	}

	/**
	 * 展示学校列表
	 */
	private void showSchoolList() {
		// Cleared so that a reload does not keep positions from an earlier list.
		firstLetters.clear();
		for (int i = 0; i < schoolInfos.size(); i++) {
			String firstLetter = Tools.getFirstLetter(schoolInfos.get(i)
					.getSchoolPinYin());
			// Only the first index of each letter is kept. For example, letters A, A, B at indices
			// 0, 1, 2 give {0: A, 2: B}.
			if (!firstLetters.containsValue(firstLetter)) {
				firstLetters.put(i, firstLetter);
			}
		}
		schoolAdapter = new SchoolInfoAdapter(this, schoolInfos, firstLetters);
		schoolListView.setAdapter(schoolAdapter);
		// The loading layout and tips are hidden only once the adapter is in place.
		tipsView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		schoolListView.setVisibility(View.VISIBLE);
		letterListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 展示空消息提示
	 */
	final void showEmptyTips() {
		tipsView.setVisibility(View.VISIBLE);
		tipsView.setText(R.string.no_school_info_to_select);
		loadingLayout.setVisibility(View.GONE);
		schoolListView.setVisibility(View.GONE);
		letterListView.setVisibility(View.GONE);
	}
}
