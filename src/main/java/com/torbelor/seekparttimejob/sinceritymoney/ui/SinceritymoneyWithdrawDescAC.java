/*
 * Shows the deposit passed in. On the withdraw button it shows a loading dialog and runs
 * EditBondTask with the user's token, the openId, type "2" and the whole deposit.
 * SinceritymoneyWithdrawHandler receives the reply and closes this page on success; the header
 * back icon shares onClick and simply closes the page.
 */
package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.sinceritymoney.task.EditBondTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.text.DecimalFormat;

/**
 * 提取诚意金说明页面: shows the current deposit (extra "sinceritymoneyValue") and withdraws all of
 * it with editMybondV3 (type "2", back to the balance).
 */
public class SinceritymoneyWithdrawDescAC extends AfterLoginBaseAC implements View.OnClickListener {

    private float sincerityMoneyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sinceritymoney_withdraw_desc);
        // Falls back to 0 when the extra is absent.
        sincerityMoneyValue = getIntent().getFloatExtra("sinceritymoneyValue", 0);
        HeaderBar titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_smw_head), R.string.sinceritymoney, true, R.drawable.ic_head_back, false, 0, false, 0);
        titleBar.setLeftIconListener(this);
        ((TextView) findViewById(R.id.ac_smw_value_tv)).setText(new DecimalFormat("0.00").format(sincerityMoneyValue));
        findViewById(R.id.ac_smw_withdraw_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view but the withdraw button, here only the back icon, closes the page.
        if (v.getId() != R.id.ac_smw_withdraw_btn) {
            finish();
            return;
        }
        LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_withdraw_sinceritymoney), false);
        // String.valueOf sends the float's Java text, e.g. 12.5f as "12.5" and 0 as "0.0", not the
        // two-decimal form shown on screen.
        new EditBondTask(this, new SinceritymoneyWithdrawHandler(this)).execute(Tools.getCurrentUserToken(mPrefer),
                Tools.getCurrentUserOpenId(mPrefer), "2", String.valueOf(sincerityMoneyValue));
    }
}
