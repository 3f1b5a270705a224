/*
 * Password management menu. Modify opens ModifyPayPwdAC with "from" set to 1; retrieve opens
 * VerifyPhoneVerifycodeAC instead of ModifyPayPwdAC. Back closes the page through
 * FinishClickListener.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

public class SafePwdManageAC extends AfterLoginBaseAC implements View.OnClickListener {
    //页面标题栏
    private HeaderBar titleBar;
    //修改安全密码/找回安全密码
    private RelativeLayout modifyPwdRl, retrieveSafePwdRl;

    private void initViews() {
        View headView = findViewById(R.id.ac_spm_head);
        titleBar = HeaderBar.createFullIntTitle(headView, R.string.pwd_manage,
                true, R.drawable.ic_head_back, false, 0, false, 0, false, 0);
        modifyPwdRl = (RelativeLayout) findViewById(R.id.ac_spm_modify_safe_pwd_rl);
        retrieveSafePwdRl = (RelativeLayout) findViewById(R.id.ac_spm_retrieve_safe_pwd_rl);
    }

    private void bindListeners() {
        titleBar.setLeftIconListener(new FinishClickListener(this));
        modifyPwdRl.setOnClickListener(this);
        retrieveSafePwdRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_spm_modify_safe_pwd_rl:
                Intent intent = new Intent(this, ModifyPayPwdAC.class);
                //1表示修改模式
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.ac_spm_retrieve_safe_pwd_rl:
                // No mode extra is sent here; the phone verification page is opened on its own.
                startActivity(new Intent(this, VerifyPhoneVerifycodeAC.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No required input, so unlike the other wallet pages it never finishes at start-up.
        setContentView(R.layout.ac_safe_pwd_manage);
        initViews();
        bindListeners();
    }

}
