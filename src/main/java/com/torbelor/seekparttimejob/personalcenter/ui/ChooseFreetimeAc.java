/*
 * Lets the user pick free-time slots on a grid and saves the choice. onCreate sets the layout;
 * initHead then finds the header and grid, and initListeners wires them to listener objects built
 * around this activity. initData builds one option per entry of the free-time key and value
 * arrays, preselecting the options decoded from the selectValueStr extra. saveWorkTime sends the
 * chosen keys to the server as worktime, with a ChooseFreetimeResultHandler for the reply, and
 * saveFreeTime writes a value into the current user's locally stored record.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.personalcenter.adapter.OptionAdapter;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 少年我们有空去哪玩－闲暇打工时间
 * */
@SuppressWarnings("unchecked")
public class ChooseFreetimeAc extends AfterLoginBaseAC {
	private HeaderBar headBar;
	private GridView timeGrid;

	private OptionAdapter timeAdapter;

	ArrayList<OptionModel> timeOptions;

	/**
	 * Parallel string arrays: timeKeys[i] is the key sent to the server and timeValues[i] is its
	 * display text.
	 */
	private String[] timeKeys;
	private String[] timeValues;

	/**
	 * One row label per option, filled alongside timeOptions in initData.
	 */
	private ArrayList<String> timeSlots;
	
	String selectedKey;
	String selectedValue;

	ArrayList<OptionModel> selectedOptions;

	private void initHead() {
		headBar = HeaderBar.createFullIntTitle(
				findViewById(R.id.ac_cft_head), R.string.choose_free_time, true,
				R.drawable.ic_head_back, false, 0, false, 0, true,
				R.string.sure);

		timeGrid = (GridView) findViewById(R.id.ac_cft_gridView);
	}

	private void initListeners() {
		headBar.setLeftIconListener(new ChooseFreetimeCloseListener(this));
		headBar.setRightTextListener(new ChooseFreetimeClickListener(this));
		timeGrid.setOnItemClickListener(new ChooseFreetimeItemListener(this));
	}

	private void initData() {
		timeKeys = getResources().getStringArray(R.array.free_time_key);
		timeValues = getResources().getStringArray(R.array.free_time_value);
		timeOptions = new ArrayList<OptionModel>();
		timeSlots = new ArrayList<String>();
		
		String selectValueStr = getIntent().getStringExtra("selectValueStr");
		if(!TextUtils.isEmpty(selectValueStr))
		{
			selectedOptions = Tools.convertFreeTimeValueStrToOptionModelList(selectValueStr, this);
		}
		else
		{
			selectedOptions = new ArrayList<OptionModel>();
		}

		for (int i = 0; i < timeKeys.length; i++) {
			OptionModel option = new OptionModel();
			option.setType(OptionModel.TYPE_FREE_TIME);
			option.setSearchKey(timeKeys[i]);
			option.setDisText(timeValues[i]);
			timeOptions.add(option);
			
			// Groups of seven: indexes 0 to 6 get the morning label, 7 to 13 the afternoon label
			// and every later index the evening label, so option 9 is labelled afternoon.
			if (i < 7) {
				timeSlots.add("上\n午");
			} else if (i >= 7 && i < 14) {
				timeSlots.add("下\n午");
			} else {
				timeSlots.add("晚\n上");
			}
		}

		timeAdapter = new OptionAdapter(timeOptions, selectedOptions,
				timeSlots, this);
		timeGrid.setAdapter(timeAdapter);
	}
	
	/**保存简历修改*/
	void saveFreeTime(String value) {
		String whereCon = "openId = '"+Tools.getCurrentUserOpenId(mPrefer)+"'";
		FinalDb fb = mApp.getDb();
		
		List<UserInfo> userInfos=	fb.findAllByWhere(UserInfo.class, whereCon);
		// Only the first UserInfo row whose openId matches the current user is updated; if none
		// exists, nothing is written.
		if(userInfos!=null&&userInfos.size()>0){
			UserInfo userInfo=userInfos.get(0);
			userInfo.setFreeTime(value);
			LogUtils.i("wk", userInfo.toString());
			fb.update(userInfo, whereCon);
		}
	}
	
	/**
	 * 保存闲暇时间到服务器
	 */
	void saveWorkTime(ArrayList<OptionModel> options) {

		selectedKey = "";
		selectedValue = "";
		if (options != null && options.size() > 0) {
			StringBuilder sbKey = new StringBuilder();
			StringBuilder sbValue = new StringBuilder();
		
			for (int i = 0; i < options.size(); i++) {
				OptionModel option = options.get(i);
				sbKey.append(option.getSearchKey());
				sbValue.append(option.getDisText());	
				// Commas go only between keys, so keys a, b and c join as a,b,c with no trailing
				// comma; a null or empty list leaves selectedKey empty, and that empty string is
				// what gets sent.
				if (i < options.size() - 1) {
					sbKey.append(",");
				}
			}
			
			selectedKey = sbKey.toString();
			selectedValue = Tools.convertFreeTimeKeyToValue(selectedKey, this);
		}

		ArrayList<String> keys = new ArrayList<String>();
		keys.add("id");
		keys.add("openId");
		keys.add("worktime");

		ArrayList<String> values = new ArrayList<String>();
		values.add(getIntent().getStringExtra("resumeId"));
		values.add(Tools.getCurrentUserOpenId(mPrefer));
		values.add(selectedKey);

		Tools.saveUserInfo(keys, values, this, new ChooseFreetimeResultHandler(
				this, false), Tools.getCurrentUserToken(mPrefer));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_freetime);
		
		initHead();
		initListeners();
		initData();
	}

}
