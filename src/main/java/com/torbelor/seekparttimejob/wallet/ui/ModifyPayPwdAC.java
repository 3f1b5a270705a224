/*
 * Runs a six-digit pay password flow on an on-screen keypad, in create, modify or retrieve mode as
 * chosen by the "from" extra. Key taps go to inputDigit and deleteDigit, which keep inputBuffer,
 * the six boxes and inputCount in step with each other. The sixth digit calls onPwdComplete, which
 * acts on the current step: step 0 checks the old password on the server, step 1 keeps the new
 * password and shows Done, and step 2 keeps the confirmation. Done compares the two new passwords
 * and starts the create, update or retrieve task for the mode, showing a loading dialog first.
 */
package com.torbelor.seekparttimejob.wallet.ui;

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
import com.torbelor.seekparttimejob.main.request2.WalletTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;
import com.torbelor.seekparttimejob.wallet.task.CreatePassTask;
import com.torbelor.seekparttimejob.wallet.task.RetrievePassTask;
import com.torbelor.seekparttimejob.wallet.task.UpdatePassTask;
import com.torbelor.seekparttimejob.wallet.task.ValidatePasswordTask;

//这个修改页还负责创建和找回的工作，切记区分了一个mode以确定是修改,找回还是创建
public class ModifyPayPwdAC extends AfterLoginBaseAC implements View.OnClickListener {
    //页面标题栏
    private HeaderBar titleBar;
    //密码键盘中的各种按钮
    private TextView operationTipTv;
    private TextView key1Tv, key2Tv, key3Tv, key4Tv, key5Tv, key6Tv, key7Tv, key8Tv, key9Tv, key0Tv;
    private ImageView keyDelIv;
    /**
     * Made visible in onPwdComplete once step 1 is finished; its tap runs onDoneClick.
     */
    private Button doneBtn;
    //六个下划线
    private EditText pwdInput1Et, pwdInput2Et, pwdInput3Et, pwdInput4Et, pwdInput5Et, pwdInput6Et;
    //当前页面是创建(0),修改(1),还是找回(2),这个值会从AC外部传进来
    private int mode;
    //当前是第几步,值的范围为[0,2]
    private int step;
    //步骤的提示语数组,以step为下标
    private String[] operationArray;
    //下一个要输入的输入框的位置,从1开始
    private int inputCount;
    //缓冲区,用于暂存用户把密码已经输入的部分
    private StringBuilder inputBuffer;
    //老的安全密码,新的安全密码
    private String oldPwd, newPwd,
            //再次输入的新的安全密码,以便于作比较是否相同
            confirmPwd;

    /**
     * Sets step from mode, so it must run before initState, which reads operationArray[step]. Any
     * mode other than 1 or 2, including 0, keeps the create title and step 1.
     */
    private void initViews() {
        View headView = findViewById(R.id.ac_mpp_head);
        int titleResId = R.string.set_pay_pwd;
        //创建模式从输入新密码这一步开始
        step = 1;
        switch (mode) {
            //修改模式
            case 1:
                titleResId = R.string.modify_pwd;
                //修改模式要先校验老密码,所以从0开始
                step = 0;
                break;
            //找回模式
            case 2:
                titleResId = R.string.retrieve_pwd;
                //找回模式没有校验环节,因为用户忘记了密码哪会校验成功,所以初始位置是从1开始
                step = 1;
                break;
        }
        titleBar = HeaderBar.createFullIntTitle(headView, titleResId, true,
                R.drawable.ic_head_back, false, 0,
                false, 0, false, 0);
        operationTipTv = (TextView) findViewById(R.id.ac_mpp_operation_tip_tv);
        key1Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_1_tv);
        key2Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_2_tv);
        key3Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_3_tv);
        key4Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_4_tv);
        key5Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_5_tv);
        key6Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_6_tv);
        key7Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_7_tv);
        key8Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_8_tv);
        key9Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_9_tv);
        key0Tv = (TextView) findViewById(R.id.ac_mpp_keyboard_key_0_tv);
        keyDelIv = (ImageView) findViewById(R.id.ac_mpp_keyboard_key_del_iv);
        doneBtn = (Button) findViewById(R.id.ac_mpp_done_btn);
        pwdInput1Et = (EditText) findViewById(R.id.ac_mpp_pwd_input_1_et);
        pwdInput2Et = (EditText) findViewById(R.id.ac_mpp_pwd_input_2_et);
        pwdInput3Et = (EditText) findViewById(R.id.ac_mpp_pwd_input_3_et);
        pwdInput4Et = (EditText) findViewById(R.id.ac_mpp_pwd_input_4_et);
        pwdInput5Et = (EditText) findViewById(R.id.ac_mpp_pwd_input_5_et);
        pwdInput6Et = (EditText) findViewById(R.id.ac_mpp_pwd_input_6_et);
    }

    /**
     * Fills the box at inputCount and appends the digit to inputBuffer. At inputCount 7 no case
     * matches, so any digit after the sixth is ignored until the boxes are reset or a digit is
     * deleted.
     */
    private void inputDigit(String currentChar) {
        switch (inputCount) {
            case 1:
                inputBuffer.append(currentChar);
                LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
                pwdInput1Et.setText(currentChar);
                inputCount++;
                break;
            case 2:
                inputBuffer.append(currentChar);
                LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
                pwdInput2Et.setText(currentChar);
                inputCount++;
                break;
            case 3:
                inputBuffer.append(currentChar);
                LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
                pwdInput3Et.setText(currentChar);
                inputCount++;
                break;
            case 4:
                inputBuffer.append(currentChar);
                LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
                pwdInput4Et.setText(currentChar);
                inputCount++;
                break;
            case 5:
                inputBuffer.append(currentChar);
                LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
                pwdInput5Et.setText(currentChar);
                inputCount++;
                break;
            case 6:
                inputBuffer.append(currentChar);
                LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
                pwdInput6Et.setText(currentChar);
                inputCount++;
                // inputCount is already 7 here, which is the value onDoneClick treats as a full
                // password.
                onPwdComplete();
                break;
        }
    }

    /**
     * Every digit key and the delete key share this activity's onClick; the six boxes each get
     * their own touch listener instance.
     */
    private void bindListeners() {
        titleBar.setLeftIconListener(new ModifyPayPwdCloseListener(this));
        pwdInput1Et.setOnTouchListener(new ModifyPayPwdTouchListener(this));
        pwdInput2Et.setOnTouchListener(new ModifyPayPwdTouchListener(this));
        pwdInput3Et.setOnTouchListener(new ModifyPayPwdTouchListener(this));
        pwdInput4Et.setOnTouchListener(new ModifyPayPwdTouchListener(this));
        pwdInput5Et.setOnTouchListener(new ModifyPayPwdTouchListener(this));
        pwdInput6Et.setOnTouchListener(new ModifyPayPwdTouchListener(this));
        key1Tv.setOnClickListener(this);
        key2Tv.setOnClickListener(this);
        key3Tv.setOnClickListener(this);
        key4Tv.setOnClickListener(this);
        key5Tv.setOnClickListener(this);
        key6Tv.setOnClickListener(this);
        key7Tv.setOnClickListener(this);
        key8Tv.setOnClickListener(this);
        key9Tv.setOnClickListener(this);
        key0Tv.setOnClickListener(this);
        keyDelIv.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
    }

    /**
     * inputCount starts at 1, meaning box 1 is next. Because resetInput can raise step to 2, the
     * string array needs at least three entries.
     */
    private void initState() {
        inputCount = 1;
        operationArray = getResources().getStringArray(R.array.modify_pay_pwd_operation_array);
        operationTipTv.setText(operationArray[step]);
        inputBuffer = new StringBuilder();
    }

    private void onDoneClick() {
        // Fewer than six digits in the current step. For example, right after step 1 completes,
        // resetInput sets inputCount back to 1, so Done shows this toast until all six
        // confirmation digits are entered.
        if (inputCount <= 6) {
            Toast.makeText(this, R.string.toast_input_full_pwd, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Mode -1 never reaches here, because onCreate finishes the page first; any other unlisted
        // value does nothing.
        switch (mode) {
            //修改
            case 1:
                modifySafePwd();
                break;
            //找回
            case 2:
                retrieveSafePwd();
                break;
            //创建
            case 0:
                createWallet();
                break;
        }
    }

    //搞定找回新的安全密码问题
    private void retrieveSafePwd() {
        // newPwd comes from step 1 and confirmPwd from step 2; if they differ, only a toast is
        // shown and the boxes keep their digits.
        if (newPwd.equals(confirmPwd)) {
            LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_retrieve_safe_pwd), false);
            RetrievePassTask retrievePassTask = new RetrievePassTask(this, new ModifyPayPwdFinishHandler(
                    this));
            // Passes token, open id, phone and new password in that order; the phone is read using
            // both the app database and the preferences.
            retrievePassTask.execute(new String[]{
                    Tools.getCurrentUserToken(mPrefer),
                    Tools.getCurrentUserOpenId(mPrefer),
                    Tools.getCurrentUserPhone(mApp.getDb(), mPrefer),
                    newPwd});
        } else {
            Toast.makeText(this, R.string.toast_twice_pwd_not_same, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //搞定修改新的安全密码问题
    private void modifySafePwd() {
        if (newPwd.equals(confirmPwd)) {
            LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_modify_safe_pwd), false);
            // The update request sends only token, open id and the new password; the old password
            // was sent earlier by verifyOldPwd.
            UpdatePassTask modifyTask = new UpdatePassTask(this, new ModifyPayPwdFinishHandler(this));
            modifyTask.execute(new String[]{
                    Tools.getCurrentUserToken(mPrefer),
                    Tools.getCurrentUserOpenId(mPrefer),
                    newPwd});
        } else {
            Toast.makeText(this, R.string.toast_twice_pwd_not_same, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void createWallet() {
        if (newPwd.equals(confirmPwd)) {
            LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_create_wallet_info), false);
            // Unlike modify and retrieve, create reports its result to ModifyPayPwdHandler rather
            // than ModifyPayPwdFinishHandler.
            CreatePassTask createTask = new CreatePassTask(this,
                    new ModifyPayPwdHandler(this));
            createTask.execute(new String[]{
                    Tools.getCurrentUserToken(mPrefer),
                    Tools.getCurrentUserOpenId(mPrefer),
                    newPwd});
        } else {
            Toast.makeText(this, R.string.toast_twice_pwd_not_same, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //装载用户钱包信息
    final void loadWalletInfo() {
        // Package-visible, so other classes in this package can call it; it sends token and open
        // id to WalletTask, which reports to ModifyPayPwdNavHandler.
        LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_get_wallet_info), false);
        WalletTask walletTask = new WalletTask(this, new ModifyPayPwdNavHandler(this));
        walletTask.execute(new String[]{Tools.getCurrentUserToken(mPrefer),
                Tools.getCurrentUserOpenId(mPrefer)});
    }

    /**
     * Called only from inputDigit, after the sixth digit has been added to inputBuffer.
     */
    private void onPwdComplete() {
        //根据当前所处的步骤,分别做不同的操作
        switch (step) {
            //第一步,输入的密码是老密码,要去异步校验老密码,如果校验成功则执行下一步
            case 0:
                oldPwd = inputBuffer.toString();
                // Verification is asynchronous, so the boxes stay filled and step stays 0 until
                // something else calls resetInput.
                verifyOldPwd();
                break;
            //第二步,这一步输入的密码作为新密码,执行下一步
            case 1:
                newPwd = inputBuffer.toString();
                //处于第二步的时候才显示完成按钮,在点击完成按钮的时候,会进一步验证
                doneBtn.setVisibility(View.VISIBLE);
                // Clears the boxes and advances to step 2 so the user can type the confirmation.
                resetInput();
                break;
            //第三步,再次输入的新密码,在点击完成按钮的时候作比较
            case 2:
                // No reset here, so inputCount stays 7 and the next Done tap passes its length
                // check.
                confirmPwd = inputBuffer.toString();
                break;
        }
    }

    private void verifyOldPwd() {
        LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_verify_old_safe_pwd), false);
        // Sends token, open id and old password in that order; the result goes to
        // ModifyPayPwdStepHandler.
        ValidatePasswordTask myTask = new ValidatePasswordTask(this, new ModifyPayPwdStepHandler(this));
        myTask.execute(new String[]{
                Tools.getCurrentUserToken(mPrefer),
                Tools.getCurrentUserOpenId(mPrefer),
                oldPwd});
    }

    /**
     * Package-visible, so other classes in the package can advance the page. step is incremented
     * before it is used as an index, so this may only be called while step is 0 or 1.
     */
    final void resetInput() {
        inputBuffer.delete(0, inputBuffer.length());
        pwdInput1Et.setText("");
        pwdInput2Et.setText("");
        pwdInput3Et.setText("");
        pwdInput4Et.setText("");
        pwdInput5Et.setText("");
        pwdInput6Et.setText("");
        inputCount = 1;
        //跳向下一步
        step++;
        operationTipTv.setText(operationArray[step]);
    }

    private void deleteDigit() {
        switch (inputCount) {
            // inputCount is one past the last filled box, so 7 clears box 6; for example, after
            // three digits inputCount is 4, and deleting clears box 3 and leaves 3. At 1, with
            // nothing entered, no case matches and nothing changes.
            case 7:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput6Et.setText("");
                inputCount--;
                break;
            case 6:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput5Et.setText("");
                inputCount--;
                break;
            case 5:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput4Et.setText("");
                inputCount--;
                break;
            case 4:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput3Et.setText("");
                inputCount--;
                break;
            case 3:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput2Et.setText("");
                inputCount--;
                break;
            case 2:
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                pwdInput1Et.setText("");
                inputCount--;
                break;
        }
        LogUtils.v("YXD10", "当前输入位数" + inputBuffer.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_mpp_keyboard_key_1_tv:
            case R.id.ac_mpp_keyboard_key_2_tv:
            case R.id.ac_mpp_keyboard_key_3_tv:
            case R.id.ac_mpp_keyboard_key_4_tv:
            case R.id.ac_mpp_keyboard_key_5_tv:
            case R.id.ac_mpp_keyboard_key_6_tv:
            case R.id.ac_mpp_keyboard_key_7_tv:
            case R.id.ac_mpp_keyboard_key_8_tv:
            case R.id.ac_mpp_keyboard_key_9_tv:
            case R.id.ac_mpp_keyboard_key_0_tv:
                // Each digit key must carry its digit as a String tag; that tag is the text
                // appended to the password.
                inputDigit((String) v.getTag());
                break;
            case R.id.ac_mpp_keyboard_key_del_iv:
                deleteDigit();
                break;
            case R.id.ac_mpp_done_btn:
                onDoneClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_pay_pwd);
        // mode comes from the "from" extra: 0 creates, 1 modifies, 2 retrieves, and -1 means the
        // extra was missing.
        mode = getIntent().getIntExtra("from", -1);
        if (mode == -1) {
            Toast.makeText(this, R.string.toast_system_error, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            initViews();
            bindListeners();
            initState();
        }
    }
}
