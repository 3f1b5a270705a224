/*
 * Activity that lets a logged-in user pick one value for a profile field from a fixed list.
 * onCreate maps the "from" extra to a title, request code, string-array resource and server field
 * key, then sets up views, listeners and data. Picking a new item sends the resume id, open id and
 * chosen value through Tools.saveUserInfo, with SelectInfoAfterLogin2ResultHandler receiving the
 * reply. updateUserInfo writes a value into the stored UserInfo row for the current open id.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.login.ui.SimpleSelectAdapter;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SimpleSelectInfoAfterLoginAC2 extends AfterLoginBaseAC {

    private HeaderBar titleBar;

    private ListView listView;

    private SimpleSelectAdapter adapter;

    /**
     * String resource for the header title, chosen in onCreate.
     */
    private int titleRes;

    private List<String> options;

    /**
     * String-array resource holding the options, chosen in onCreate.
     */
    private int optionsRes;

    private String selectItem;// 默认选择项

    /**
     * Set to 130, 131, 132 or 133 by the field chosen in onCreate.
     */
    int requestCode;

    String selectedValue;// 选择的数据

    String displayValue;// 返回显示值

    /**
     * Server-side name of the edited field, such as "sex" or "grade". It is also the request key
     * and selects the UserInfo setter in updateUserInfo.
     */
    private String fieldKey;


    private void initViews() {
        titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_ssi_head), titleRes, true, R.drawable.ic_head_back,
                false, 0, false, 0);
        listView = (ListView) findViewById(R.id.ac_ssi_ltv);
    }

    /**
     * Picking the preselected value sends nothing and just closes. Otherwise both selectedValue
     * and displayValue take the option text.
     */
    void onItemSelected(int index) {
        String value = options.get(index);
        if (value.equals(selectItem)) {
            finish();
        } else {
            selectedValue = value;
            displayValue = value;

            // 空闲状态提交的是选项序号
            if ("isfree".equals(fieldKey)) {
                // Tapping the third option sends "2", while displayValue keeps the option text.
                this.selectedValue = String.valueOf(index);
            }

            // keys and vals are parallel lists. "id" pairs with the "resumeId" extra, "openId"
            // with the current user, and fieldKey with the chosen value.
            ArrayList<String> keys = new ArrayList<String>();
            keys.add("id");
            keys.add("openId");
            keys.add(fieldKey);

            ArrayList<String> vals = new ArrayList<String>();
            vals.add(getIntent().getStringExtra("resumeId"));
            vals.add(Tools.getCurrentUserOpenId(mPrefer));
            vals.add(this.selectedValue);

            String token = Tools.getCurrentUserToken(mPrefer);
            Tools.saveUserInfo(keys, vals, SimpleSelectInfoAfterLoginAC2.this, new SelectInfoAfterLogin2ResultHandler(this, false), token);
        }
    }

    void updateUserInfo(String msg) {
        // The where clause is built from the current open id, and the same clause is reused for
        // the update.
        String whereString = "openId = '" + Tools.getCurrentUserOpenId(mPrefer) + "'";
        FinalDb db = mApp.getDb();

        List<UserInfo> users = db.findAllByWhere(UserInfo.class, whereString);
        // Only the first matching row is updated, and nothing happens when none exists.
        if (users != null && users.size() > 0) {
            UserInfo userInfo = users.get(0);
            // Server keys map to differently named setters, such as "occupation" to setCareer and
            // "grade" to setEducationBackground. An unknown key leaves the fields unchanged, but
            // the row is still written back.
            if ("sex".equals(fieldKey)) {
                userInfo.setSex(msg);
            } else if ("occupation".equals(fieldKey)) {
                userInfo.setCareer(msg);
            } else if ("schoolYear".equals(fieldKey)) {
                userInfo.setSchoolYear(msg);
            } else if ("grade".equals(fieldKey)) {
                userInfo.setEducationBackground(msg);
            } else if ("isfree".equals(fieldKey)) {
                userInfo.setIsFree(msg);
            }
            LogUtils.d("YXD10", userInfo.toString());
            db.update(userInfo, whereString);
        }
    }

    private void bindListeners() {
        titleBar.setLeftIconListener(new SelectInfoAfterLogin2FinishListener(this));
        listView.setOnItemClickListener(new SelectInfoAfterLogin2ItemListener(this));
    }

    private void initData() {
        // options is the list both the adapter and onItemSelected index into, taken from
        // optionsRes as set in onCreate.
        options = Arrays.asList(getResources().getStringArray(optionsRes));
        adapter = new SimpleSelectAdapter(options, this);
        selectItem = getIntent().getStringExtra("selectItem");
        // A non-empty "selectItem" marks the current value in the adapter and lets onItemSelected
        // skip resubmitting it.
        if (!TextUtils.isEmpty(selectItem)) {
            adapter.setSelectedItem(selectItem);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simple_select_info);

        // The "from" extra is the id of the row that opened this screen. It selects the title, the
        // request code, the option array and the field key.
        switch (getIntent().getIntExtra("from", -1)) {
            case R.id.ac_pie_sex_rl:
                titleRes = R.string.choose_sex;
                requestCode = 130;
                optionsRes = R.array.sex_array;
                fieldKey = "sex";
                break;
            case R.id.ac_pie_career_rl:
                titleRes = R.string.choose_career;
                requestCode = 131;
                optionsRes = R.array.career_array;
                fieldKey = "occupation";
                break;
            case R.id.ac_pie_education_background_rl:
                titleRes = R.string.choose_education_background;
                requestCode = 133;
                optionsRes = R.array.education_background_array;
                fieldKey = "grade";
                break;
            case R.id.ac_pie_year_of_enrollment_rl:
                titleRes = R.string.choose_year_of_enrollment;
                requestCode = 132;
                optionsRes = R.array.year_of_enrollment_array;
                fieldKey = "schoolYear";
                break;
        }

        // initViews must run first because bindListeners uses titleBar and listView, and initData
        // uses listView.
        initViews();
        bindListeners();
        initData();
    }
}
