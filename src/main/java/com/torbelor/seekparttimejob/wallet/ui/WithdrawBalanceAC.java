/*
 * Withdrawal screen that sends part of the wallet balance to a chosen card. The wallet arrives
 * through the static currentWallet, and the card list is passed to SelectCardAC in the same way.
 * Choosing a card goes through request code 39. The user types an amount, the safe password and an
 * SMS code. An SMS receiver registered between onStart and onStop fills the code in through
 * SmsCodeCallback. WithdrawTask sends the request, and WithdrawResultHandler reads the amount
 * field back to lower the balance.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.login.receiver.SmsReceiver;
import com.torbelor.seekparttimejob.login.task.RequestVerifyCodeTask;
import com.torbelor.seekparttimejob.model.MyCard;
import com.torbelor.seekparttimejob.model.MyWallet;
import com.torbelor.seekparttimejob.tool.NoUnderlineClickableSpan;
import com.torbelor.seekparttimejob.tool.TimeCount2;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.wallet.task.WithdrawTask;

public class WithdrawBalanceAC extends AfterLoginBaseAC implements View.OnClickListener {

	/**
	 * Static handoff from the caller. onCreate finishes at once when this is null, and onDestroy
	 * clears it when the screen finishes. WithdrawResultHandler also reads and updates it.
	 */
	public static MyWallet currentWallet = null;
	private HeaderBar titleBar;

	private RelativeLayout accountLayout;
	private TextView accountTypeView;
	private TextView accountNumView;
	/**
	 * Package-visible so AmountTextWatcher can rewrite the typed amount and move the cursor.
	 */
	EditText moneyEdit;
	private EditText safePwdEdit;
	private TextView getCodeView;
	private TextView countView;
	/**
	 * Package-visible so SmsCodeCallback can fill in a received code. It is null until initViews
	 * runs.
	 */
	EditText verifyCodeEdit;
	private TextView withdrawButton;

	private TextView tipView;

	private MyCard selectedCard;
	/**
	 * Index into currentWallet's card list, or -1 while no card is chosen. It is kept together
	 * with selectedCard.
	 */
	private int selectedIndex = -1;

	private SmsReceiver smsReceiver;

	private boolean codeSent;

	private String userPhone;
	/**
	 * Set on each submit so WithdrawResultHandler can subtract the same amount after a successful
	 * reply.
	 */
	String amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_withdraw_balance);

		// Without a wallet the screen closes and no views are bound.
		if (currentWallet == null)
			finish();
		else {
			initViews();
			bindListeners();
			initSelection();
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Cleared only on a real finish, so a destroy for a configuration change keeps the wallet
		// for the new instance.
		if (isFinishing())
			currentWallet = null;
	}

	private void initViews() {

		titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_wb_head), R.string.withdraw_balance_title, true,
				R.drawable.ic_head_back, false, 0, false, 0, false, 0);
		accountLayout = (RelativeLayout) findViewById(R.id.ac_wb_account_rl);
		accountTypeView = (TextView) findViewById(R.id.ac_wb_account_type_tv);
		accountNumView = (TextView) findViewById(R.id.ac_wb_account_num_tv);
		moneyEdit = (EditText) findViewById(R.id.ac_wb_money_et);
		safePwdEdit = (EditText) findViewById(R.id.ac_wb_safe_pwd_et);
		getCodeView = (TextView) findViewById(R.id.ac_wb_get_verifycode_tv);
		countView = (TextView) findViewById(R.id.ac_wb_get_verifycode_time_count_tv);
		verifyCodeEdit = (EditText) findViewById(R.id.ac_wb_verifycode_et);
		withdrawButton = (TextView) findViewById(R.id.ac_wb_withdraw_balance_tv);
		tipView = (TextView) findViewById(R.id.ac_wb_withdraw_balance_tip_tv);
	}

	private void sendVerifyCode(final String phone) {
		codeSent = true;
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_get_verify_code), false);

		RequestVerifyCodeTask task;
		task = new RequestVerifyCodeTask(this, new WithdrawVerifyCodeHandler(this));
		// The result goes to WithdrawVerifyCodeHandler, which only toasts the reply.
		task.execute(phone, "");

	}

	private void bindListeners() {

		titleBar.setLeftIconListener(new WithdrawCloseListener(this));
		accountLayout.setOnClickListener(this);
		moneyEdit.addTextChangedListener(new AmountTextWatcher(this));
		getCodeView.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		setupTipLink();
	}

	private void initSelection() {

		userPhone = Tools.getCurrentUserPhone(mApp.getDb(), mPrefer);

		int defaultPosition = getIntent().getIntExtra("defaultPosition", -1);
		// A missing or out-of-range defaultPosition leaves nothing selected. In that case
		// submitWithdraw asks the user to pick an account.
		if (defaultPosition > -1 && defaultPosition < currentWallet.getCardList().size()) {
			selectedIndex = defaultPosition;
			showSelectedCard();
		}
	}

	private void showSelectedCard() {

		// selectedIndex must be valid for the card list when this runs.
		selectedCard = currentWallet.getCardList().get(selectedIndex);
		accountTypeView.setText(selectedCard.getType());
		// isShown is false while the view or any parent is hidden, so the number view is made
		// visible the first time a card is shown.
		if (!accountNumView.isShown())
			accountNumView.setVisibility(View.VISIBLE);
		accountNumView.setText(selectedCard.getCardNum());
	}

	private void registerSmsReceiver() {

		// Listens for the SMS broadcast with the highest int priority, so this receiver comes
		// before receivers with lower priority.
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		intentFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver();
		smsReceiver.setCodeListener(new SmsCodeCallback(this));
		registerReceiver(smsReceiver, intentFilter);
	}

	private void unregisterSmsReceiver() {

		if (smsReceiver != null) {
			// The null check and reset make this safe to call more than once. A second onStop will
			// not unregister twice.
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	private void submitWithdraw() {

		// Read into the field, not a local, because the result handler needs it later.
		amount = moneyEdit.getText().toString();
		String safePwd = safePwdEdit.getText().toString();
		String verifyCode = verifyCodeEdit.getText().toString();
		// Checks run in order (card, amount, password, code requested, code typed), and only the
		// first failure is toasted.
		if (selectedCard == null) {
			Toast.makeText(this, R.string.toast_please_select_your_account, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(amount)) {
			Toast.makeText(this, R.string.toast_please_input_your_withdraw_money, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(safePwd)) {
			Toast.makeText(this, R.string.toast_please_input_your_safe_pwd, Toast.LENGTH_SHORT).show();
		} else if (!codeSent) {
			Toast.makeText(this, R.string.toast_request_verify_code_first, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(this, R.string.toast_input_verifycode, Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_withdraw_balance), false);

			WithdrawTask task = new WithdrawTask(this, new WithdrawResultHandler(this));
			// WithdrawTask reads these by position: token, openId, phone, code, password, amount,
			// card number, card name, card type.
			task.execute(Tools.getCurrentUserToken(mPrefer), Tools.getCurrentUserOpenId(mPrefer), userPhone, verifyCode,
					safePwd, amount,
					selectedCard.getCardNum(), selectedCard.getCardName(), selectedCard.getType());
		}

	}

	private void setupTipLink() {

		String disPlayText = tipView.getText().toString();

		SpannableString spanTxt = new SpannableString(disPlayText);

		// Everything after the last full-width colon is taken as the number. For "Help：12-34", the
		// colon is at 4, so index is 5 and the phone is "1234". With no colon, index is 0 and the
		// whole text becomes the link.
		int index = disPlayText.lastIndexOf("：") + 1;
		final String phone = disPlayText.substring(index).replace("-", "");
		// The clickable span runs from the number's start to the end of the text and dials the
		// number without dashes.
		spanTxt.setSpan(new NoUnderlineClickableSpan(new WithdrawCallClickListener(this, phone)), index, spanTxt.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tipView.setText(spanTxt);
		// Without LinkMovementMethod, the span would not respond to taps.
		tipView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 39:
			// Only result 149 from SelectCardAC, with data attached, changes the choice.
			// Cancelling keeps the current card.
			if (resultCode == 149 && data != null) {
				int tmpIndex = data.getIntExtra("selectPosition", -1);
				// Picking the card that is already selected skips redrawing the account row.
				if (tmpIndex > -1 && tmpIndex != selectedIndex) {
					selectedIndex = tmpIndex;
					showSelectedCard();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		// Registered in onStart and removed in onStop, so codes are caught only while the screen
		// is visible.
		registerSmsReceiver();
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterSmsReceiver();
		super.onStop();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ac_wb_account_rl:
			Intent intent = new Intent(this, SelectCardAC.class);
			// The card list is handed over through a static field before the start. The current
			// index goes as an extra, so the picker can mark it.
			SelectCardAC.cardList = currentWallet.getCardList();
			intent.putExtra("selectPosition", selectedIndex);
			startActivityForResult(intent, 39);
			break;
		case R.id.ac_wb_get_verifycode_tv:
			getCodeView.requestFocusFromTouch();
			sendVerifyCode(userPhone);
			// Each tap creates a new countdown helper, started with 60000 and 1000 and given both
			// the count view and the get-code view.
			TimeCount2 t2 = new TimeCount2(this, 60000, 1000, countView, getCodeView);
			t2.start();
			break;
		case R.id.ac_wb_withdraw_balance_tv:
			submitWithdraw();
			break;
		default:
			break;
		}
	}

}
