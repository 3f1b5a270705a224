/*
 * Screen for adding either an Alipay account or a bank card, chosen by the "type" extra holding
 * the id of the button that opened it. initViews sets up the labels and header for that mode. For
 * bank cards, the bank row starts a picker whose answer arrives in onActivityResult and fills
 * cardType. submit checks the account number and cardType, then starts BindCardTask with a result
 * handler.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.personalcenter.ui.SimpleSelectInfoAfterLoginAC;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.wallet.task.BindCardTask;

public class BindCardAC extends AfterLoginBaseAC implements View.OnClickListener {
	private HeaderBar titleBar;
	private TextView accountTitleTv;
	private EditText accountEt;
	private RelativeLayout bankRl;
	private TextView bankTv;

	/**
	 * Empty means no card type chosen yet, and submit refuses to proceed. The Alipay mode fills it
	 * at once, while the bank mode fills it only after the picker returns.
	 */
	private String cardType = "";

	/** 卡（支付宝账户） 的帐号*/
	private String cardNum;

	private void initViews() {
		View headView = findViewById(R.id.ac_bc_head);

		accountTitleTv = (TextView) findViewById(R.id.ac_bc_account_title_tv);
		accountEt = (EditText) findViewById(R.id.ac_bc_account_et);
		bankRl = (RelativeLayout) findViewById(R.id.ac_bc_bank_rl);
		bankTv = (TextView) findViewById(R.id.ac_bc_bank_tv);
		// The bank row carries its own label as a tag, so onClick can read the current selection
		// from the clicked view.
		bankRl.setTag(bankTv);

		int headTitle = R.string.app_name;

		// When the extra matches neither button id, the title stays app_name, no row listener is
		// set and cardType stays empty, so submit always stops at the card-type toast.
		if (R.id.ac_mwm_add_alipay_account_btn == getIntent().getIntExtra("type", -1)) {
			headTitle = R.string.add_alipay_account;
			bankRl.setVisibility(View.GONE);
			accountTitleTv.setText(R.string.alipay);
			accountEt.setHint(R.string.alipay_account);
			cardType = getString(R.string.alipay);
		} else if (R.id.ac_mwm_add_bank_card_btn == getIntent().getIntExtra("type", -1)) {
			headTitle = R.string.add_bank_card;
			bankRl.setVisibility(View.VISIBLE);
			bankRl.setOnClickListener(this);
			accountTitleTv.setText(R.string.card_num);
			accountEt.setHint(R.string.bank_card_num);
		}

		titleBar = HeaderBar.createFullIntTitle(headView, headTitle, true, R.drawable.ic_head_back, false, 0, false, 0, true, R.string.add);
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new BindCardCloseListener(this));
		titleBar.setRightTextListener(new BindCardSubmitListener(this));

	}

	final void submit() {
		cardNum = accountEt.getText().toString();

		// The account number is checked first, so with both values missing only the card-number
		// toast shows.
		if (TextUtils.isEmpty(cardNum)) {
			Toast.makeText(this, R.string.toast_input_card_num, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(cardType)) {
			Toast.makeText(this, R.string.toast_input_card_type, Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_add), false);
			// Five values go to the task: token and openId from the stored preferences, the
			// account, the card type, and an empty fifth string.
			new BindCardTask(this, new BindCardResultHandler(this)).execute(new String[]{Tools.getCurrentUserToken(mPrefer), Tools.getCurrentUserOpenId(mPrefer),
					cardNum, cardType, ""});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 26:
			if (data != null) {
				// This local cardType hides the field of the same name, so the field is reached
				// through this.cardType.
				String cardType = data.getStringExtra("selectItem");
				// Only result code 145 with non-null data updates the selection; any other return
				// leaves the previous choice and label in place.
				if (resultCode == 145) {
					this.cardType = cardType;
					this.bankTv.setText(this.cardType);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ac_bc_bank_rl:
			Intent intent = new Intent(this, SimpleSelectInfoAfterLoginAC.class);
			intent.putExtra("from", view.getId());
			intent.putExtra("selectItem", ((TextView) view.getTag()).getText().toString());
			startActivityForResult(intent, 26);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_bind_card);
		// setContentView must come first for findViewById to find the views, and initViews must
		// come before bindListeners, which uses the titleBar created there.
		initViews();
		bindListeners();
	}
}
