/*
 * Lets a logged-in user type feedback of up to 400 characters and submit it. onCreate finds the
 * views first and then attaches listeners. The submit button calls submitAdvice, which rejects
 * empty text, shows a loading dialog and starts a FeedbackTask whose result goes to
 * AdviceSendHandler. The header's right text, labelled with the feedback-list string, is wired to
 * AdviceListOpenListener.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.torbelor.seekparttimejob.set.task.FeedbackTask;
import com.torbelor.seekparttimejob.tool.Tools;

/**
 * 意见反馈
 * 
 */
public class AdviceAC extends AfterLoginBaseAC implements View.OnClickListener {
	private HeaderBar titleBar;
	private Button submitButton;

	ImageView editImage;// 留言笔
	EditText contentEdit;// 内容输入框
	TextView wordCountView;// 字数统计
	/**
	 * Used as a LengthFilter limit, so typed or pasted text beyond 400 characters is cut off
	 * before it reaches the field.
	 */
	final private int maxLength = 400;// 输入最大长度

	private void initViews() {
		titleBar = HeaderBar.createIntTitle(findViewById(R.id.ac_av_head), R.string.menu_advice, true, R.drawable.ic_head_back, false, 0, true, R.string.feedback_list);
		editImage = (ImageView) findViewById(R.id.ac_av_edit_iv);
		contentEdit = (EditText) findViewById(R.id.ac_av_edit_et);
		wordCountView = (TextView) findViewById(R.id.ac_av_word_count_tv);
		submitButton = (Button) findViewById(R.id.advice_submit_bt);
	}

	private void bindListeners() {
		titleBar.setLeftIconListener(new AdviceBackListener(this));
		titleBar.setRightTextListener(new AdviceListOpenListener(this));
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		contentEdit.addTextChangedListener(new AdviceTextWatcher(this));
		submitButton.setOnClickListener(this);
	}

	/**
	 * 提交意见反馈
	 */
	private void submitAdvice() {

		final String content = contentEdit.getText().toString();

		// isEmpty rejects only a zero-length string, so text made only of spaces is still sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.toast_input_advice, Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is not closed anywhere in this class.
		LoadingDialogManager.getInstance().showDialog(this, getString(R.string.pdm_now_send), false);

		// Each submit creates a new task, since an AsyncTask instance can run only once.
		FeedbackTask feedbackTask = new FeedbackTask(this, new AdviceSendHandler(this));
		// 依次取 <br>
		// token: <br>
		// openId: <br>
		// content: <br>
		String[] paramsString = { mPrefer.getString("last_login_suc_token", ""), Tools.getCurrentUserOpenId(mPrefer),
				content };
		// The token is read straight from preferences with an empty default, so a missing token is
		// sent as an empty string.
		feedbackTask.execute(paramsString);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_advice);

		// initViews must come first, because bindListeners attaches listeners to the views it
		// finds.
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled; a click from any other view routed here does nothing.
		int id = v.getId();
		switch (id) {
		case R.id.advice_submit_bt:// 提交意见反馈
			submitAdvice();
			break;
		}
	}

}
