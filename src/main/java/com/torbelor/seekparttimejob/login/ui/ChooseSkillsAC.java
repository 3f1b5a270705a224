/*
 * Sign-up step for picking skills from a grid built on the skills string array, with a title bar
 * offering previous and next actions. It shares its layout with the interest screen;
 * selectedSkills is handed to ChoiceListAdapter as the selection list, and the left, right and
 * item clicks go to separate listener classes that receive this activity.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

import java.util.ArrayList;

public class ChooseSkillsAC extends BaseAC {

	private HeaderBar titleBar;
	private GridView skillsGrid;

	String[] skills;
	ArrayList<String> selectedSkills;
	private ChoiceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choose_skills_and_interest_works);
		
		initViews();
		bindListeners();
		initAdapter();
		
	}


	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_csaiw_head),
				R.string.my_skills,
				false, 0, true, R.string.pre_step,
				false, 0, true,R.string.next_step);
		skillsGrid = (GridView) findViewById(R.id.ac_csaiw_skills_gv);
	}

	private void bindListeners() {
		titleBar.setLeftTextListener(new SkillsCloseClickListener(this));
		titleBar.setRightTextListener(new SkillsNextClickListener(this));
		skillsGrid.setOnItemClickListener(new SkillItemClickListener(this));
	}

	private void initAdapter() {
		skills = getResources().getStringArray(R.array.skills);
		// Starts empty on every creation, so earlier picks are not restored.
		selectedSkills = new ArrayList<String>();

		adapter = new ChoiceListAdapter(skills,
                selectedSkills, this);
		skillsGrid.setAdapter(adapter);
	}
}
