/*
 * Shows the wallet balance with the cents drawn at half size, makes the phone number at the end of
 * the tip text dialable, and opens withdrawal when the user has at least one card. A withdrawal
 * that returns 148 updates the balance, and back then returns 147 so that MyWalletMainAC can
 * redraw its own balance.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.model.MyWallet;
import com.torbelor.seekparttimejob.tool.NoUnderlineClickableSpan;

import java.text.DecimalFormat;

/**
 * Takes its wallet through the static currentWallet, which the caller sets before starting this
 * page. It closes when that is null and clears it in onDestroy when it finishes.
 */
public class MyBalanceAC extends AfterLoginBaseAC implements View.OnClickListener {
    //要展示的钱包信息数据
    public static MyWallet currentWallet = null;
    //页面标题栏
    private HeaderBar titleBar;
    //余额值,提现按钮
    private TextView balanceTv, withdrawBalanceTv;
    //提现余额提示语
    private TextView withdrawTipTv;
    //标记是否有过改动,如果改动了,才会在退出当前Activity的时候返回刷新
    boolean changed = false;

    /**
     * The right text of the header bar opens the password-management action through
     * MyBalanceSafePwdListener.
     */
    private void initViews() {
        View headView = findViewById(R.id.ac_mb_head);
        titleBar = HeaderBar.createFullIntTitle(headView, R.string.my_balance, true,
                R.drawable.ic_head_back, false, 0,
                false, 0, true, R.string.pwd_manage);
        balanceTv = (TextView) findViewById(R.id.ac_mb_balance_value_tv);
        withdrawBalanceTv = (TextView) findViewById(R.id.ac_mb_withdraw_balance_tv);
        withdrawTipTv = (TextView) findViewById(R.id.ac_mb_withdraw_balance_tip_tv);
    }

    private void bindListeners() {
        titleBar.setLeftIconListener(new MyBalanceBackListener(this));
        titleBar.setRightTextListener(new MyBalanceSafePwdListener(this));
        withdrawBalanceTv.setOnClickListener(this);
    }

    private void initData() {
        refreshBalance();
        //展示联系我们
        setupTipLink();
    }

    /**
     * Formats with two decimals and shrinks everything from the dot to the end. For example, a
     * balance of 12.5 becomes "12.50", the dot is at index 2, and ".50" is drawn at half size.
     */
    private void refreshBalance() {
        DecimalFormat format = new DecimalFormat("0.00");
        String balanceStr = format.format(currentWallet.getBalance());
        int dotIndex = balanceStr.lastIndexOf(".");
        SpannableString str = new SpannableString(balanceStr);
        str.setSpan(new RelativeSizeSpan(0.5f), dotIndex, balanceStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        balanceTv.setText(str);
    }

    private void setupTipLink() {
        String tipStr = withdrawTipTv.getText().toString();
        SpannableString linkStr = new SpannableString(tipStr);
        // Everything after the last ASCII colon in the layout text becomes the link. If the text
        // has no colon, lastIndexOf gives -1 and the whole text is linked.
        int linkStartXH = tipStr.lastIndexOf(":") + 1;
        String phone = tipStr.substring(linkStartXH);
        // Only hyphens are removed, so a tail such as ":12-34" dials "1234"; the visible text
        // still shows the hyphen.
        phone = phone.replace("-", "");
        NoUnderlineClickableSpan clickSpan = new NoUnderlineClickableSpan(new MyBalanceCallListener(this,
                phone));
        linkStr.setSpan(clickSpan, linkStartXH, linkStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        withdrawTipTv.setText(linkStr);
        withdrawTipTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //提现
            case 38:
                //只有Result为刷新余额的时候，请求刷新视图
                if (resultCode == 148) {
                    // Re-reads currentWallet, which is the same object that was handed to
                    // WithdrawBalanceAC.
                    refreshBalance();
                    changed = true;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            // 147 is the code MyWalletMainAC checks for request 37 before it redraws its balance.
            setResult(147);
        }
        super.onBackPressed();
    }

    //提现
    private void withdrawBalance() {
        // A null or empty card list blocks withdrawal, since there would be no card to pick.
        if (currentWallet.getCardList() == null || currentWallet.getCardList().size() == 0) {
            Toast.makeText(this, R.string.toast_no_card_to_withdraw_balance_please_to_add_card,
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, WithdrawBalanceAC.class);
            WithdrawBalanceAC.currentWallet = currentWallet;
            // Passes on the default card position received from MyWalletMainAC, or -1 if none was
            // sent.
            intent.putExtra("defaultPosition", getIntent().getIntExtra(
                    "defaultPosition", -1));
            startActivityForResult(intent, 38);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_mb_withdraw_balance_tv:
                withdrawBalance();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_balance);
        if (currentWallet == null) {
            finish();
        } else {
            initViews();
            bindListeners();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when finishing keeps the wallet available when the activity is recreated,
        // for example after a configuration change.
        if (isFinishing())
            currentWallet = null;
    }

}
