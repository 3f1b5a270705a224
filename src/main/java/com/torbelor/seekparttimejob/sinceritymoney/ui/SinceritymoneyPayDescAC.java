/*
 * Shows the deposit passed in with two decimals (5 becomes 5.00, and a missing extra shows 0.00)
 * and reads an amount to pay. The pay button opens PayUseBalanceAC with that amount under request
 * code 1, and this page closes only when that screen returns RESULT_OK. The header back icon and
 * the pay button share one onClick.
 */
package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;

import java.text.DecimalFormat;

/**
 * 缴纳诚意金说明页面: shows the current deposit (extra "sinceritymoneyValue") and pays the amount
 * entered with the wallet balance through PayUseBalanceAC. Closes once that payment succeeds.
 */
public class SinceritymoneyPayDescAC extends AfterLoginBaseAC implements View.OnClickListener {

    private EditText moneyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sinceritymoney_pay_desc);
        HeaderBar titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_smp_head), R.string.sinceritymoney, true, R.drawable.ic_head_back, false, 0, false, 0);
        // The back icon uses this same listener, so onClick tells the two views apart by view id.
        titleBar.setLeftIconListener(this);
        ((TextView) findViewById(R.id.ac_smp_value_tv)).setText(new DecimalFormat("0.00").format(getIntent().getFloatExtra("sinceritymoneyValue", 0)));
        moneyEdit = (EditText) findViewById(R.id.ac_smp_money_et);
        findViewById(R.id.ac_smp_pay_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.ac_smp_pay_btn) {
            finish();
            return;
        }
        String money = moneyEdit.getText().toString().trim();
        // Only emptiness after trimming is checked; any other text, such as 0 or 1.5, is passed on
        // as it is.
        if (money.length() == 0) {
            Toast.makeText(this, R.string.toast_input_sinceritymoney, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PayUseBalanceAC.class);
        intent.putExtra("money", money);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment, such as closing that screen without a result, leaves this page
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
