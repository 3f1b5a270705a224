/*
 * Main wallet page: shows the balance and the list of bound cards, and opens the balance, bank
 * card binding and Alipay binding pages. Card deletion and default-card changes go through async
 * tasks whose handlers receive the card's list position. Child pages report back through request
 * codes 36 and 37 with result codes 146 and 147, which trigger a card reload or a balance redraw.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.main.request2.WalletTask;
import com.torbelor.seekparttimejob.model.MyCard;
import com.torbelor.seekparttimejob.model.MyWallet;
import com.torbelor.seekparttimejob.tool.NoUnderlineClickableSpan;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.wallet.task.RemoveCardTask;
import com.torbelor.seekparttimejob.wallet.task.SetDefaultCardTask;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Takes its wallet through the static currentWallet. It closes when that is null and clears it in
 * onDestroy when it finishes.
 */
public class MyWalletMainAC extends AfterLoginBaseAC implements
        View.OnClickListener {
    //当前要展示的钱包信息数据
    public static MyWallet currentWallet = null;
    //页面标题栏
    private HeaderBar titleBar;
    /**
     * The whole balance row is tappable and opens MyBalanceAC.
     */
    private RelativeLayout balanceRl;
    //余额值
    private TextView balanceTv;
    /**
     * 已绑定的银行卡/支付宝的列表
     */
    ListView cardListView;
    //已经绑定的银行卡的适配器
    CardListAdapter cardListAdapter;
    //已经绑定的银行卡的数据列表,从currentWallet中获取
    ArrayList<MyCard> cardList;
    /**
     * 当没有卡时，显示此视图
     */
    TextView noCardTipTv;
    //添加银行卡和添加支付宝的按钮
    private TextView addBankCardBtn, addAlipayBtn;
    //联系电话提示语
    private TextView contactNumTv;

    private void initViews() {
        View headView = findViewById(R.id.ac_mwm_head);
        titleBar = HeaderBar.createFullIntTitle(headView, R.string.wallet, true,
                R.drawable.ic_head_back, false, 0,
                false, 0, false, 0);
        balanceRl = (RelativeLayout) findViewById(R.id.ac_mwm_balance_rl);
        balanceTv = (TextView) findViewById(R.id.ac_mwm_balance_value_tv);
        cardListView = (ListView) findViewById(R.id.ac_mwm_card_list);
        noCardTipTv =  (TextView) findViewById(R.id.ac_mwm_no_card_tip_tv);
        addBankCardBtn = (TextView) findViewById(R.id.ac_mwm_add_bank_card_btn);
        addAlipayBtn = (TextView) findViewById(R.id.ac_mwm_add_alipay_account_btn);
        contactNumTv = (TextView) findViewById(R.id.ac_mwm_contact_num_tv);
    }

    /**
     * defalutPosition indexes cardList, and only that card's number is sent. The handler is given
     * the position so it can act on the same entry.
     */
    final void setDefaultCard(int defalutPosition) {
        LoadingDialogManager.getInstance().showDialog(this,
                getString(R.string.pdm_now_set_default_card), false);
        SetDefaultCardTask setDefaultTackCard = new SetDefaultCardTask(this,
                new SetDefaultCardHandler(this, defalutPosition));
        setDefaultTackCard.execute(new String[]{
                Tools.getCurrentUserToken(mPrefer),
                Tools.getCurrentUserOpenId(mPrefer),
                cardList.get(defalutPosition).getCardNum()});
    }

    private void bindListeners() {
        titleBar.setLeftIconListener(new MyWalletCloseListener(this));
        balanceRl.setOnClickListener(this);
        addBankCardBtn.setOnClickListener(this);
        addAlipayBtn.setOnClickListener(this);
    }

    //删除银行卡
    final void deleteCard(int position) {
        LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_del), false);
        // The card is read before the request is sent; the handler gets only the position, so
        // cardList must not change while the request is pending.
        MyCard ca = cardList.get(position);
        RemoveCardTask removeCard = new RemoveCardTask(this,
                new DeleteCardResultHandler(this, position));
        // Sends token, open id, type, card number, card name and the server id of the card, in
        // that order.
        removeCard.execute(new String[]{
                Tools.getCurrentUserToken(mPrefer),
                Tools.getCurrentUserOpenId(mPrefer),
                ca.getType(),
                ca.getCardNum(),
                ca.getCardName(),
                ca.getIdFromNet()
        });

    }

    private void initData() {
        refreshBalance();
        // The adapter is given the wallet's own list object, so the page and the adapter share one
        // list.
        cardList = currentWallet.getCardList();
        cardListAdapter = new CardListAdapter(this,
                cardList, new DeleteCardHandler(this));
        cardListView.setAdapter(cardListAdapter);
        // Hides the list only when it is null or empty at start-up; nothing here shows the list
        // again if cards are added later.
        if ((cardList == null || cardList.size() == 0)) {
            cardListView.setVisibility(View.INVISIBLE);
            noCardTipTv.setVisibility(View.VISIBLE);
        }
        //展示联系我们
        setupContactLink();
    }

    //刷新余额
    private void refreshBalance() {
        // Same format as MyBalanceAC: 12.5 becomes "12.50", and ".50" is drawn at half size.
        DecimalFormat format = new DecimalFormat("0.00");
        String balanceStr = format.format(currentWallet.getBalance());
        int dotIndex = balanceStr.lastIndexOf(".");
        SpannableString str = new SpannableString(balanceStr);
        str.setSpan(new RelativeSizeSpan(0.5f), dotIndex, balanceStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        balanceTv.setText(str);
    }

    private void setupContactLink() {
        String tipStr = contactNumTv.getText().toString();
        SpannableString linkStr = new SpannableString(tipStr);
        //注意是全角的冒号
        int linkStartXH = tipStr.lastIndexOf("：") + 1;
        String phone = tipStr.substring(linkStartXH);
        phone = phone.replace("-", "");
        NoUnderlineClickableSpan clickSpan = new NoUnderlineClickableSpan(new CallClickListener(this,
                phone));

        linkStr.setSpan(clickSpan, linkStartXH, linkStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contactNumTv.setText(linkStr);
        contactNumTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void refreshCards() {
        LoadingDialogManager.getInstance().showDialog(this,
                getString(R.string.pdm_now_update_card_info), false);
        // Reloads the whole wallet with token and open id; WalletLoadHandler receives the result.
        WalletTask walletTask = new WalletTask(this,
                new WalletLoadHandler(this));
        walletTask.execute(new String[]{Tools.getCurrentUserToken(mPrefer),
                Tools.getCurrentUserOpenId(mPrefer)});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //绑定银行卡
            case 36:
                //只有Result为刷新的时候，才刷新卡片信息
                if (resultCode == 146) {
                    refreshCards();
                }
                break;
            //我的余额
            case 37:
                //只有Result为刷新钱包的时候，请求刷新视图
                if (resultCode == 147) {
                    refreshBalance();
                }
                break;

        }
    }

    //查看我的余额
    private void onClickBalance() {
        Intent intent = new Intent(this, MyBalanceAC.class);
        MyBalanceAC.currentWallet = currentWallet;
        // The adapter's default card position is passed through MyBalanceAC to the withdrawal
        // page.
        intent.putExtra("defaultPosition",
                cardListAdapter.getDefaultPosition());
        startActivityForResult(intent, 37);
    }

    @Override
    public void onClick(View v) {
        Intent bindIntent;
        switch (v.getId()) {
            case R.id.ac_mwm_balance_rl:
                onClickBalance();
                break;
            case R.id.ac_mwm_add_bank_card_btn:
            case R.id.ac_mwm_add_alipay_account_btn:
                bindIntent = new Intent(this, BindCardAC.class);
                // The pressed button's resource id is sent as "type", so BindCardAC can tell a
                // bank card request from an Alipay one.
                bindIntent.putExtra("type", v.getId());
                startActivityForResult(bindIntent, 36);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_wallet_main);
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
        if (isFinishing())
            currentWallet = null;
    }

}
