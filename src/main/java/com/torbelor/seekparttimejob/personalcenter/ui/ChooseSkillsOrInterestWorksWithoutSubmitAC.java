/*
 * Lets the user pick several entries from a string-array resource shown in a grid and hands the
 * choice back to the calling screen as an activity result. onCreate first maps the "from" extra to
 * a title, a result code and an array, then builds the header, attaches the listener objects and
 * finally fills the grid. The preselected entries arrive as one comma-separated "selectItem" extra
 * and are kept in selectedItems, the same list the ChoiceListAdapter is given.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.login.ui.ChoiceListAdapter;

import java.util.ArrayList;

public class ChooseSkillsOrInterestWorksWithoutSubmitAC extends AfterLoginBaseAC {
	private HeaderBar headBar;
	private GridView skillsGrid;
	private int titleRes; // 标记标题
	private int resultCode;
	private int arrayRes;
	private ChoiceListAdapter adapter;

	private void initViews() {
		headBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_csaiw_head), titleRes, true, R.drawable.ic_head_back,
				false, 0, false, 0, true, R.string.save);

		skillsGrid = (GridView) findViewById(R.id.ac_csaiw_skills_gv);
	}

	/**
	 * Sends selectItem back under the "selectItem" key with the result code chosen in onCreate
	 * (134 or 135 for the two known callers) and closes the screen.
	 */
	final void returnSelection(String selectItem) {
		Intent goBack = new Intent();
		goBack.putExtra("selectItem", selectItem);
		setResult(resultCode, goBack);
		finish();
	}

	private void bindListeners() {
		headBar.setLeftIconListener(new ChooseSkillsCloseListener(this));
		headBar.setRightTextListener(new ChooseSkillsConfirmListener2(this));
		skillsGrid.setOnItemClickListener(new SkillItemClickListener(this));
	}

	// 已选择的
	ArrayList<String> selectedItems;
	// skill数组
	String[] items;

	private void initData() {
		items = getResources().getStringArray(arrayRes);
		selectedItems = new ArrayList<String>();
		// An absent or empty extra leaves selectedItems empty; otherwise "a,b" becomes two
		// entries, in order.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("selectItem"))) {
			String[] temp = getIntent().getStringExtra("selectItem").split(",");
			for (int i = 0; i < temp.length; i++) {
				selectedItems.add(temp[i]);
			}
		}
		adapter = new ChoiceListAdapter(items, selectedItems, this);
		skillsGrid.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choose_skills_and_interest_works);
		// Must run before initViews and initData, which read titleRes and arrayRes; any other
		// "from" value leaves all three fields at 0, so callers must pass one of these two view
		// ids.
		switch (getIntent().getIntExtra("from", -1)) {
		case R.id.ac_pcm_my_skills_rl:
			titleRes = R.string.choose_your_skills;
			resultCode = 134;
			arrayRes = R.array.skills;
			break;
		case R.id.ac_pie_interest_works_rl:
			titleRes = R.string.choose_interest_works;
			resultCode = 135;
			arrayRes = R.array.interest_works_array;
			break;
		}
		initViews();
		bindListeners();
		initData();
	}

}
