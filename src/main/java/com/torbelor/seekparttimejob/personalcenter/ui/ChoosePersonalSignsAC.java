/*
 * Lets the user pick personal labels from three grids (ability, speciality and face value) and
 * saves them. initData loads the three string arrays, splits the comma-separated selectItem extra
 * into the three selected lists and gives each grid a SkillsAdapter over its items and selection.
 * The header's save and back actions and the grid taps go to listener objects built around this
 * activity. saveSigns sends the joined labels to the server under saveKey with a
 * ChoosePersonalSignsResultHandler, and savePersonalSigns writes a value into the current user's
 * local record; onCreate sets saveKey before either can run.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.NoSrollGridView;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 选择自己身上的标签
 * */
public class ChoosePersonalSignsAC extends AfterLoginBaseAC {

	private HeaderBar headBar;
	private NoSrollGridView abilityGrid;
	private NoSrollGridView specialityGrid;
	private NoSrollGridView faceValueGrid;

	String[] abilityItems;
	String[] specialityItems;
	String[] faceValueItems;

	private SkillsAdapter abilityAdapter;
	private SkillsAdapter specialityAdapter;
	private SkillsAdapter faceValueAdapter;

	/**
	 * Filled from the selectItem extra in initData and read back by saveSigns when building the
	 * saved text.
	 */
	ArrayList<String> selectedAbilities;
	ArrayList<String> selectedSpecialities;
	ArrayList<String> selectedFaceValues;

	private final int signType = 2;
	
	String selectedText;
	/**
	 * Serves as both the server field name and the local column switch; onCreate sets it to marks,
	 * the only value savePersonalSigns acts on.
	 */
	private String saveKey;
	int requestCode;
	
	
	private void initHead() {
		headBar = HeaderBar.createFullIntTitle(
				findViewById(R.id.ac_cps_head),
				R.string.personal_label, true,
				R.drawable.ic_head_back, false, 0, false, 0, true,
				R.string.save);

		abilityGrid = (NoSrollGridView) findViewById(R.id.ac_cps_ability_nsgv);
		specialityGrid = (NoSrollGridView) findViewById(R.id.ac_cps_speciality_nsgv);
		faceValueGrid = (NoSrollGridView) findViewById(R.id.ac_cps_face_value_nsgv);
	}
	/**保存简历修改*/
	void savePersonalSigns(String value) {
		String whereCon = "openId = '"+Tools.getCurrentUserOpenId(mPrefer)+"'";
		FinalDb fb = mApp.getDb();
		
		List<UserInfo> userInfos=	fb.findAllByWhere(UserInfo.class, whereCon);
		// Only the first UserInfo row for the current openId is changed, and only when saveKey is
		// marks; with no matching row, nothing is written.
		if(userInfos!=null&&userInfos.size()>0){
			UserInfo userInfo=userInfos.get(0);
			if("marks".equals(saveKey)){
				userInfo.setPersonalSigns(value);
			}
			LogUtils.d("YXD10", userInfo.toString());
			fb.update(userInfo, whereCon);
		}
	}
	/**
	 * 保存缺省的技能标签
	 */
	void saveSigns(boolean iSave) {		
		// Passing false sends an empty string under saveKey instead of the joined labels.
		if (iSave) {// 是否是保存操作
			
			// 上传到服务端
			StringBuilder strBuilder = new StringBuilder();
			
			// Labels are joined in group order (abilities, then specialities, then face values),
			// each followed by a comma.
			for (String ability : selectedAbilities) {
				strBuilder.append(ability);
				strBuilder.append(",");
			}

			for (String speciality : selectedSpecialities) {
				strBuilder.append(speciality);
				strBuilder.append(",");
			}

			for (String faceValue : selectedFaceValues) {
				strBuilder.append(faceValue);
				strBuilder.append(",");
			}
			// Drops the final comma: abilities [a], specialities [b] and no face values build a,b,
			// with a trailing comma, which becomes a,b.
			selectedText = strBuilder.substring(0, strBuilder.length() - 1);

		} else {
			selectedText = "";
		}

		ArrayList<String> keys = new ArrayList<String>();
		keys.add("id");
		keys.add("openId");
		keys.add(saveKey);

		ArrayList<String> values = new ArrayList<String>();
		values.add(getIntent().getStringExtra("resumeId"));
		values.add(Tools.getCurrentUserOpenId(mPrefer));
		values.add(selectedText);

		Tools.saveUserInfo(keys, values, this, new ChoosePersonalSignsResultHandler(
				this, false), Tools.getCurrentUserToken(mPrefer));
	}

	private void initListeners() {
		
		headBar.setLeftIconListener(new ChoosePersonalSignsFinishListener(this));
		headBar.setRightTextListener(new ChoosePersonalSignsConfirmListener(this));
		
		abilityGrid.setOnItemClickListener(new ChoosePersonalSignsAbilityListener(this));
		specialityGrid.setOnItemClickListener(new ChoosePersonalSignsSpecialityListener(this));
		faceValueGrid.setOnItemClickListener(new ChoosePersonalSignsFaceValueListener(this));
	}

	private void initData() {
		
		abilityItems = getResources().getStringArray(
				R.array.personal_sign_ability);
		specialityItems = getResources().getStringArray(
				R.array.personal_sign_speciality);
		faceValueItems = getResources().getStringArray(
				R.array.personal_sign_face_value);

		selectedAbilities = new ArrayList<String>();
		selectedSpecialities = new ArrayList<String>();
		selectedFaceValues = new ArrayList<String>();

		if(!TextUtils.isEmpty(getIntent().getStringExtra("selectItem")))
		{
			String[] selectedItems = getIntent().getStringExtra("selectItem").split(",");
			for(int i = 0; i < selectedItems.length; i++)
			{
				String selectedItem = selectedItems[i];
				// Each saved label goes to the first group whose array holds an exact match,
				// checking ability, then speciality, then face value. A label found in none of the
				// arrays is dropped, and one found in two lands only in the earlier group.
				boolean hasFind = false;
				
				for(String ability : abilityItems)
				{
					if(ability.equals(selectedItem))
					{
						selectedAbilities.add(selectedItem);
						hasFind = true;
						break;
					}
				}
				
				if(!hasFind)
				{
					for(String speciality : specialityItems)
					{
						if(speciality.equals(selectedItem))
						{
							selectedSpecialities.add(selectedItem);
							hasFind = true;
							break;
						}
					}
					
					if(!hasFind)
					{
						for(String faceValue : faceValueItems)
						{
							if(faceValue.equals(selectedItem))
							{
								selectedFaceValues.add(selectedItem);
								hasFind = true;
								break;
							}
						}
					}
				}
			}
		}

		abilityAdapter = new SkillsAdapter(abilityItems, selectedAbilities, this);
		abilityGrid.setAdapter(abilityAdapter);

		specialityAdapter = new SkillsAdapter(specialityItems, selectedSpecialities,
				this);
		specialityGrid.setAdapter(specialityAdapter);

		faceValueAdapter = new SkillsAdapter(faceValueItems, selectedFaceValues,
				this);
		faceValueGrid.setAdapter(faceValueAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choose_personal_signs);

		saveKey = "marks";
		requestCode = 139;

		initHead();
		initListeners();
		initData();
	}

}
