/*
 * Lets the user pick free-time slots and saves them to the server. The list is built from two
 * parallel string arrays: entries of the first become search keys and entries of the second become
 * display texts at the same index, and options parsed from the "selectValueStr" extra start
 * selected. saveSelection joins the chosen keys and display texts, then sends id, openId and the
 * joined keys as "worktime" through Tools.saveUserInfo with the user's token;
 * SelectInfo2AfterLoginResultHandler handles the reply. updateUserFreeTime stores a value in the
 * local UserInfo row of the current user.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SimpleSelectInfo2AfterLoginAC extends AfterLoginBaseAC {
	private HeaderBar titleBar;
	private ListView listView;
	private int titleResId;
	private OptionAdapter adapter;
	ArrayList<OptionModel> allOptions;
	ArrayList<OptionModel> selectedOptions;
	int resultCode;
	private String[] keys, values;
	private int keysArrayResId;
	private int valuesArrayResId;
	private int optionType;
	String selectedKeysText;
	String selectedDisplayText;

	private void initViews() {
		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_ssi_head),
				titleResId, true, R.drawable.ic_head_back, false, 0, false, 0,
				true, R.string.sure);
		listView = (ListView) findViewById(R.id.ac_ssi_ltv);
	}
	
	/**
	 * Looks up UserInfo rows by the current user's open id and updates only the first; with no row
	 * nothing is written.
	 */
	void updateUserFreeTime(String freeTime){
		String where = "openId = '" + Tools.getCurrentUserOpenId(mPrefer) + "'";
		FinalDb finalDb = mApp.getDb();
		List<UserInfo> infos = finalDb.findAllByWhere(UserInfo.class, where);
		if (infos != null && infos.size()> 0) {
			UserInfo userInfo = infos.get(0);
			userInfo.setFreeTime(freeTime);
			LogUtils.d("YXD10", userInfo.toString());
			finalDb.update(userInfo, where);
		}
	}

	/**
	 * Builds both joined strings in one pass, e.g. keys k1, k2 with texts d1, d2 give "k1,k2" and
	 * "d1,d2"; an empty or null list gives two empty strings. Only the keys are sent; the display
	 * text stays in selectedDisplayText for other code in the package.
	 */
	void saveSelection(ArrayList<OptionModel> selectedOptions) {
		selectedKeysText = "";
		selectedDisplayText = "";
		if (selectedOptions != null && selectedOptions.size() > 0) {
			StringBuilder sbKey = new StringBuilder();
			StringBuilder sbDis = new StringBuilder();
			OptionModel optionModel;
			for (int i = 0; i < selectedOptions.size(); i++) {
				optionModel = selectedOptions.get(i);
				sbKey.append(optionModel.getSearchKey());
				sbDis.append(optionModel.getDisText());
				if (i < selectedOptions.size() - 1) {
					sbKey.append(",");
					sbDis.append(",");
				}
			}
			selectedKeysText = sbKey.toString();
			selectedDisplayText = sbDis.toString();
		}
		// The names list and the values list are parallel: the value at each index belongs to the
		// name at that index.
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("id");
		keys.add("openId");
		keys.add("worktime");
		ArrayList<String> values = new ArrayList<String>();
		// The resume id comes from the "resumeId" extra of the starting intent.
		values.add(getIntent().getStringExtra("resumeId"));
		values.add(Tools.getCurrentUserOpenId(mPrefer));
		values.add(selectedKeysText);
		Tools.saveUserInfo(keys, values, this, new SelectInfo2AfterLoginResultHandler(this,false),
				Tools.getCurrentUserToken(mPrefer));
	}

	private void initListeners() {
		titleBar.setLeftIconListener(new SelectInfo2AfterLoginFinishListener(this));
		titleBar.setRightTextListener(new SelectInfo2AfterLoginConfirmListener(this));
		listView.setOnItemClickListener(new SelectInfo2AfterLoginItemListener(this));
	}

	private void initData() {
		keys = getResources().getStringArray(keysArrayResId);
		values = getResources().getStringArray(valuesArrayResId);

		allOptions = new ArrayList<OptionModel>();
		String selectValueStr = getIntent().getStringExtra("selectValueStr");
		if (!TextUtils.isEmpty(selectValueStr)) {
			selectedOptions = Tools.convertFreeTimeValueStrToOptionModelList(selectValueStr,this);
		} else {
			selectedOptions = new ArrayList<OptionModel>();
		}
		// The loop runs over the keys array, so the values array needs at least as many entries or
		// values[i] throws.
		for (int i = 0; i < keys.length; i++) {
			OptionModel optionModel = new OptionModel();
			optionModel.setType(optionType);
			optionModel.setSearchKey(keys[i]);
			optionModel.setDisText(values[i]);
			allOptions.add(optionModel);
		}
		adapter = new OptionAdapter(this, allOptions, selectedOptions);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_simple_select_info);
		// Only the free-time row is handled; any other value leaves the array ids, result code and
		// option type at 0.
		switch (getIntent().getIntExtra("from", -1)) {
		case R.id.ac_pcm_free_time_rl:
			titleResId = R.string.choose_free_time;
			resultCode = 136;
			keysArrayResId = R.array.free_time_key;
			valuesArrayResId = R.array.free_time_value;
			optionType = OptionModel.TYPE_FREE_TIME;
			break;
		default:
			break;
		}
		initViews();
		initListeners();
		initData();
	}
}
