/*
 * Lists schools from the local database, sorted by pinyin initial, with a side letter bar for
 * jumping, and returns the tapped school's name and id to the caller with result code 115. When
 * the table is empty on first use it is filled from the school info file through Tools, and
 * EditSchoolInfoHandler handles the outcome. showSchools and showEmptyTips each set the visibility
 * of the tips text, loading layout, list and letter bar so only one state shows.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LetterListView;
import com.torbelor.seekparttimejob.model.SchoolInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class EditSchoolInfoAC extends AfterLoginBaseAC {
	private HeaderBar headBar;
	private SchoolInfoAdapter schoolAdapter;
	private CustomLoadingLayout loadingLayout;
	ListView schoolList;
	private TextView tipsTv;
	private LetterListView letterList;
	// 显示当前选中字母的视图
	TextView letterHintTv;
	List<SchoolInfo> schools;

	Handler handler = new Handler();
	HideTipRunnable hideTipRunnable = new HideTipRunnable(this);
	/**
	 * Maps a list position to the pinyin letter of the first school under each letter; rebuilt in
	 * showSchools and handed to the adapter.
	 */
	HashMap<Integer, String> letterIndex = new HashMap<Integer, String>();

	private void bindListeners() {
		headBar.setLeftIconListener(new EditSchoolInfoCloseListener(this));
		letterList.setOnTouchingLetterChangedListener(new SchoolPickListener(this));
		schoolList.setOnItemClickListener(new SchoolInfoItemClickListener(this));
	}

	void loadSchools(boolean isReReadFile) {
		FinalDb db = mApp.getDb();
		db.checkTableExist(SchoolInfo.class);
		schools = mApp.getDb().findAll(SchoolInfo.class, "schoolPinYinInitial asc"); // 按拼音首字母排序
		if (schools == null || schools.size() <= 0) { // 如果数据库没有数据先存入
			// The flag allows only one import: a false call reads the file into the database,
			// while a true call on a still-empty table shows the empty tip instead of reading
			// again.
			if (!isReReadFile) {
				LogUtils.v("YXD10", "editSchoolInfoAC 读取学校文件存入数据库");
				EditSchoolInfoHandler handler = new EditSchoolInfoHandler(this);
				Tools.readSchoolInfoFileConvertToDbRecord(this, db, handler);
			} else { // 已读过则不重读该文件
				showEmptyTips();
			}
		} else { // 数据库存在数据，直接显示数据
			showSchools();
		}
	}

	void returnSchool(SchoolInfo school) {
		Intent goBack = new Intent();
		goBack.putExtra("schoolName", school.getSchoolName());
		goBack.putExtra("schoolId", school.getSchoolId());
		setResult(115, goBack);
		finish();
	}

	private void initViews() {
		headBar = HeaderBar.createIntTitle(findViewById(R.id.ac_esi_head), R.string.select_school, true,
				R.drawable.ic_head_back, false, 0, false, 0);
		schoolList = (ListView) findViewById(R.id.ac_esi_ltv);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_esi_loading_cll);
		tipsTv = (TextView) findViewById(R.id.ac_esi_tips_tv);
		letterList = (LetterListView) findViewById(R.id.ac_esi_letters_llv);
		letterHintTv = (TextView) findViewById(R.id.ac_esi_dis_select_letter_tv);
		// Loading starts inside initViews, so the list may already be filled before bindListeners
		// runs; listeners attach to the same views either way.
		loadSchools(false);
	}

	private void showSchools() {
		letterIndex.clear();
		for (int i = 0; i < schools.size(); i++) {
			// 当前汉语拼音首字母
			String currentStr = Tools.getFirstLetter(schools.get(i).getSchoolPinYin());
			// Because the list is sorted by initial, the first position of each letter wins; for
			// example initials A, A, B, C, C give {0: A, 2: B, 3: C}.
			if (!letterIndex.containsValue(currentStr)) {
				letterIndex.put(i, currentStr);
			}
		}

		schoolAdapter = new SchoolInfoAdapter(EditSchoolInfoAC.this, schools, letterIndex);
		schoolList.setAdapter(schoolAdapter);
		tipsTv.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		schoolList.setVisibility(View.VISIBLE);
		letterList.setVisibility(View.VISIBLE);
	}

	final void showEmptyTips() {
		tipsTv.setVisibility(View.VISIBLE);
		tipsTv.setText(R.string.no_school_info_to_select);
		loadingLayout.setVisibility(View.GONE);
		schoolList.setVisibility(View.GONE);
		letterList.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_school_info);
		initViews();
		bindListeners();
	}

}
