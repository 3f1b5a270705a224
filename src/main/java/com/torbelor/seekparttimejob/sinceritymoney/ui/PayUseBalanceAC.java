/*
 * Collects a six-digit payment password through an on-screen keypad and submits a balance payment
 * for the amount passed in the launching intent. Digit and delete keys route through onClick into
 * appendDigit and deleteDigit. These share inputCount, the 1-based box the next digit goes into,
 * and inputBuffer, the digits typed so far, and mirror each digit into one of six single-character
 * boxes. onCreate must run initViews before bindListeners, and resetInput before any key press,
 * because later steps use the fields these set up. Once all six boxes are filled, submitPayment
 * starts a BalancePaymentTask whose outcome goes to a PayUseBalanceHandler.
 */
package com.torbelor.seekparttimejob.sinceritymoney.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.sinceritymoney.task.BalancePaymentTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 余额支付页面
 */
public class PayUseBalanceAC extends AfterLoginBaseAC implements View.OnClickListener {
    // UI references.
    private HeaderBar titleBar;
    /**
     * Keypad digit keys; for each one, the view's tag is read as the digit string to enter.
     */
    private TextView key1Text;
    private TextView key2Text;
    private TextView key3Text;
    private TextView key4Text;
    private TextView key5Text;
    private TextView key6Text;
    private TextView key7Text;
    private TextView key8Text;
    private TextView key9Text;
    private TextView key0Text;
    /**
     * Clears the most recently filled box.
     */
    private ImageView deleteKey;
    private Button doneButton;

    /**
     * Six one-digit boxes, filled in order by appendDigit and emptied in reverse by deleteDigit.
     */
    private EditText pwdInput1;
    private EditText pwdInput2;
    private EditText pwdInput3;
    private EditText pwdInput4;
    private EditText pwdInput5;
    private EditText pwdInput6;

    /**
     * 1-based index of the box the next digit goes into: 1 when empty, 7 once all six are filled.
     * It always equals inputBuffer's length plus one.
     */
    private int inputCount;
    /**
     * Digits entered so far, in order; its contents become the password sent to the server.
     */
    private StringBuilder inputBuffer;

    /**
     * Amount from the launching intent's "money" extra, passed unchanged as the payment's money
     * value.
     */
    private String money;
    private String password;

    /**
     * A new task is created for each submission, since an AsyncTask instance can be executed only
     * once.
     */
    private BalancePaymentTask paymentTask;

    // ==================== override methods ====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_use_balance);
        // Read before the views exist; it is first used in submitPayment.
        money = getIntent().getStringExtra("money");

        // bindListeners uses the views found here, so the order matters; resetInput creates the
        // buffer that key presses write to.
        initViews();
        bindListeners();
        resetInput();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_mpp_keyboard_key_0_tv:
            case R.id.ac_mpp_keyboard_key_1_tv:
            case R.id.ac_mpp_keyboard_key_2_tv:
            case R.id.ac_mpp_keyboard_key_3_tv:
            case R.id.ac_mpp_keyboard_key_4_tv:
            case R.id.ac_mpp_keyboard_key_5_tv:
            case R.id.ac_mpp_keyboard_key_6_tv:
            case R.id.ac_mpp_keyboard_key_7_tv:
            case R.id.ac_mpp_keyboard_key_8_tv:
            case R.id.ac_mpp_keyboard_key_9_tv:
                // The ten digit keys share one path and differ only in their tag, which must be a
                // String.
                String tag = (String) v.getTag();
                appendDigit(tag);
                break;

            case R.id.ac_mpp_keyboard_key_del_iv:
                deleteDigit();
                break;

            case R.id.ac_mpp_done_btn:
                submitPayment();
                break;

            default:
                break;
        }
    }

    // =============== private methods ===============
    private void initViews() {
        titleBar = HeaderBar.createFullIntTitle(findViewById(R.id.ac_mpp_head), R.string.balance_pay, true, R.drawable.ic_head_back, false, 0, false, 0, false, 0);

        key1Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_1_tv);
        key2Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_2_tv);
        key3Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_3_tv);
        key4Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_4_tv);
        key5Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_5_tv);
        key6Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_6_tv);
        key7Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_7_tv);
        key8Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_8_tv);
        key9Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_9_tv);
        key0Text = (TextView) findViewById(R.id.ac_mpp_keyboard_key_0_tv);
        deleteKey = (ImageView) findViewById(R.id.ac_mpp_keyboard_key_del_iv);

        doneButton = (Button) findViewById(R.id.ac_mpp_done_btn);

        pwdInput1 = (EditText) findViewById(R.id.ac_mpp_pwd_input_1_et);
        pwdInput2 = (EditText) findViewById(R.id.ac_mpp_pwd_input_2_et);
        pwdInput3 = (EditText) findViewById(R.id.ac_mpp_pwd_input_3_et);
        pwdInput4 = (EditText) findViewById(R.id.ac_mpp_pwd_input_4_et);
        pwdInput5 = (EditText) findViewById(R.id.ac_mpp_pwd_input_5_et);
        pwdInput6 = (EditText) findViewById(R.id.ac_mpp_pwd_input_6_et);
    }

    private void bindListeners() {
        titleBar.setLeftIconListener(new PayUseBalanceFinishListener(this));

        pwdInput1.setOnTouchListener(new PayUseBalanceTouchListener(this));
        pwdInput2.setOnTouchListener(new PayUseBalanceTouchListener(this));
        pwdInput3.setOnTouchListener(new PayUseBalanceTouchListener(this));
        pwdInput4.setOnTouchListener(new PayUseBalanceTouchListener(this));
        pwdInput5.setOnTouchListener(new PayUseBalanceTouchListener(this));
        pwdInput6.setOnTouchListener(new PayUseBalanceTouchListener(this));

        // The activity itself handles keypad, delete and done clicks in onClick.
        key1Text.setOnClickListener(PayUseBalanceAC.this);
        key2Text.setOnClickListener(PayUseBalanceAC.this);
        key3Text.setOnClickListener(PayUseBalanceAC.this);
        key4Text.setOnClickListener(PayUseBalanceAC.this);
        key5Text.setOnClickListener(PayUseBalanceAC.this);
        key6Text.setOnClickListener(PayUseBalanceAC.this);
        key7Text.setOnClickListener(PayUseBalanceAC.this);
        key8Text.setOnClickListener(PayUseBalanceAC.this);
        key9Text.setOnClickListener(PayUseBalanceAC.this);
        key0Text.setOnClickListener(PayUseBalanceAC.this);
        deleteKey.setOnClickListener(PayUseBalanceAC.this);
        doneButton.setOnClickListener(PayUseBalanceAC.this);
    }

    private void resetInput() {
        // Starts at 1 with an empty buffer, which sets up the rule that inputCount is the buffer
        // length plus one.
        inputCount = 1;
        inputBuffer = new StringBuilder();
    }

    private void appendDigit(String digit) {
        // Each case writes into the box numbered inputCount and advances. For example, after
        // typing 4 and 7, inputCount is 3 and the buffer holds "47". At 7 the default case drops
        // further digits, so at most six are kept.
        switch (inputCount) {
            case 1:
                inputBuffer.append(digit);
                LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
                pwdInput1.setText(digit);
                inputCount += 1;
                break;

            case 2:
                inputBuffer.append(digit);
                LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
                pwdInput2.setText(digit);
                inputCount += 1;
                break;

            case 3:
                inputBuffer.append(digit);
                LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
                pwdInput3.setText(digit);
                inputCount += 1;
                break;

            case 4:
                inputBuffer.append(digit);
                LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
                pwdInput4.setText(digit);
                inputCount += 1;
                break;

            case 5:
                inputBuffer.append(digit);
                LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
                pwdInput5.setText(digit);
                inputCount += 1;
                break;

            case 6:
                inputBuffer.append(digit);
                LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
                pwdInput6.setText(digit);
                inputCount += 1;
                break;

            default:
                break;
        }
    }

    private void deleteDigit() {
        // Empties the box just before inputCount, drops the last buffered digit and steps back.
        // For example, from 3 with "47" it empties box 2, leaving "4" and 2. At 1 nothing has been
        // typed, so the default case does nothing.
        switch (inputCount) {
            case 2:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput1.setText("");
                inputCount -= 1;
                break;

            case 3:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput2.setText("");
                inputCount -= 1;
                break;

            case 4:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput3.setText("");
                inputCount -= 1;
                break;

            case 5:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput4.setText("");
                inputCount -= 1;
                break;

            case 6:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput5.setText("");
                inputCount -= 1;
                break;

            case 7:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput6.setText("");
                inputCount -= 1;
                break;

            default:
                break;
        }
        LogUtils.v("YXD10", "当前输入" + inputBuffer.length());
    }

    private void submitPayment() {
        // inputCount reaches 7 only after six digits, so shorter input just shows a toast and
        // sends nothing.
        if (inputCount <= 6) {
            Toast.makeText(PayUseBalanceAC.this, R.string.toast_input_full_pwd, Toast.LENGTH_SHORT).show();
        } else {
            // The buffer is not cleared here, so pressing done again resends the same six digits
            // unless the user deletes them.
            password = inputBuffer.toString();
            // Shown before the task starts, so it is up during the whole request.
            LoadingDialogManager.getInstance().showDialog(PayUseBalanceAC.this, getString(R.string.pdm_now_use_balance_pay), false);
            paymentTask = new BalancePaymentTask(PayUseBalanceAC.this, new PayUseBalanceHandler(PayUseBalanceAC.this));
            // Element order must match BalancePaymentTask: token, openid, password, money.
            String[] paymentParams = new String[4];
            // Token and openid come from mPrefer, inherited from AfterLoginBaseAC.
            paymentParams[0] = Tools.getCurrentUserToken(mPrefer);
            paymentParams[1] = Tools.getCurrentUserOpenId(mPrefer);
            paymentParams[2] = password;
            paymentParams[3] = money;
            paymentTask.execute(paymentParams);
        }
    }
}
