/*
 * Lets the user pick either skills or preferred kinds of part-time work from one grid and saves
 * the choice. In onCreate, the from extra chooses the mode, setting the title, the string array
 * shown, a request code and saveKey. initHead, initListeners and initData then build the screen
 * from those fields, so the switch must run first. saveSelection sends the chosen value to the
 * server under saveKey with a ChooseSkillsResultHandler, and saveSkillsOrInterest writes it to the
 * current user's local record.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.login.ui.ChoiceListAdapter;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 选择取得兼职类型、或者喜好的兼职类型
 * */
public class ChooseSkillsOrInterestWorksAC extends AfterLoginBaseAC {

	private HeaderBar headBar;
	private GridView skillsGrid;
	private ChoiceListAdapter adapter;

	String[] items;

	ArrayList<String> selectedList;

	private int titleRes;
	private String saveKey;
	int requestCode;
	private int arrayRes;

	String selectedValue;

	private void initHead() {
		headBar = HeaderBar.createFullIntTitle(
				findViewById(R.id.ac_csaiw_head), titleRes, true,
				R.drawable.ic_head_back, false, 0, false, 0, true,
				R.string.save);

		skillsGrid = (GridView) findViewById(R.id.ac_csaiw_skills_gv);

	}

	/**
	 * 保存技能标签数据
	 */
	final void saveSelection(String value) {
		selectedValue = value;

		// Keys and values are built in step: id pairs with the resumeId extra, openId with the
		// current user, and saveKey with the chosen value.
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("id");
		keys.add("openId");
		keys.add(saveKey);

		ArrayList<String> values = new ArrayList<String>();
		values.add(getIntent().getStringExtra("resumeId"));
		values.add(Tools.getCurrentUserOpenId(mPrefer));
		values.add(selectedValue);
		Tools.saveUserInfo(keys, values, this, new ChooseSkillsResultHandler(
				this, false), Tools.getCurrentUserToken(mPrefer));
	}

	private void initListeners() {
		headBar.setLeftIconListener(new ChooseSkillsFinishListener(
				this));
		headBar.setRightTextListener(new ChooseSkillsConfirmListener(
				this));
		skillsGrid.setOnItemClickListener(new ChooseSkillsItemListener(
				this));
	}

	/**保存技能和爱好到本地*/
	final void saveSkillsOrInterest(String value) {
		
		String whereCon = "openId = '"+Tools.getCurrentUserOpenId(mPrefer)+"'";
		FinalDb fb = mApp.getDb();
		List<UserInfo> userInfos=	fb.findAllByWhere(UserInfo.class, whereCon);
		if(userInfos!=null&&userInfos.size()>0){
			UserInfo userInfo=userInfos.get(0);
			// Only the first UserInfo row for the current openId is touched. saveKey picks the
			// column: myskill updates skills, myinterest updates interest works, and any other key
			// changes no field before the update call.
			if("myskill".equals(saveKey)){
				userInfo.setSkills(value);
			}else if("myinterest".equals(saveKey)){
				userInfo.setInterestWorks(value);
			}
			LogUtils.d("YXD10", userInfo.toString());
			fb.update(userInfo, whereCon);
		}
	}

	private void initData() {
		items = getResources().getStringArray(arrayRes);
		selectedList = new ArrayList<String>();
		
		if(!TextUtils.isEmpty(getIntent().getStringExtra("selectItem")))
		{
			// Every comma-separated item is kept as selected, even one not present in items.
			String[] selectedItems = getIntent().getStringExtra("selectItem").split(",");
			for(int i = 0; i < selectedItems.length; i++)
			{
				String selectedItem = selectedItems[i];
				selectedList.add(selectedItem);
			}
		}

		adapter = new ChoiceListAdapter(items, selectedList, this);
		skillsGrid.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choose_skills_and_interest_works);

		// When from matches neither case, titleRes, arrayRes and saveKey keep their zero or null
		// defaults.
		switch (getIntent().getIntExtra("from", -1)) {
		case R.id.ac_pcm_my_skills_rl:
			titleRes = R.string.choose_your_skills;
			requestCode = 134;
			arrayRes = R.array.skills;
			saveKey = "myskill";
			break;

		case R.id.ac_pie_interest_works_rl:
			titleRes = R.string.choose_interest_works;
			requestCode = 135;
			arrayRes = R.array.interest_works_array;
			saveKey = "myinterest";
			break;
		}
		initHead();
		initListeners();
		initData();

	}

}
