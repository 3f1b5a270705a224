/*
 * Card picker that reads its cards from the static cardList, which the caller must fill before
 * starting it. It closes at once when the list is null or empty. Otherwise the adapter highlights
 * the "selectPosition" extra, and item taps go to CardItemClickListener.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.model.MyCard;

import java.util.ArrayList;

public class SelectCardAC extends AfterLoginBaseAC {

    /**
     * 银行卡列表
     */
    public static ArrayList<MyCard> cardList = null;

    private HeaderBar titleBar;
    private ListView listView;
    /**
     * Gets the same list object that was put in cardList.
     */
    private SelectCardAdapter adapter;
    //已选中的卡的index,默认为未选中
    int selectedPosition = -1;

    private void initViews() {
        titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_sc_head),
                R.string.choose_bank_type, true,
                R.drawable.ic_head_back, false, 0, false,
                0, false, 0);
        listView = (ListView) findViewById(R.id.ac_sc_ltv);
    }

    private void bindListeners() {
        titleBar.setLeftIconListener(new CloseClickListener(this));
        listView.setOnItemClickListener(new CardItemClickListener(this));
    }

    private void initData() {
        selectedPosition = getIntent().getIntExtra("selectPosition", -1);
        adapter = new SelectCardAdapter(this, cardList);
        adapter.setSelectedPosition(selectedPosition);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_card);
        // The check runs after setContentView but before any views are looked up, so an empty list
        // never reaches the adapter.
        if (cardList == null || cardList.size() <= 0) {
            finish();
        } else {
            initViews();
            bindListeners();
            initData();
        }
    }
}
