/*
 * Rounded two-button dialog whose look is chosen by type in the constructor. The title and content
 * are stored and the views are looked up, then applyType shows or hides the cancel button and the
 * divider and sets text alignment and button labels. Types 0 and 3 leave only the confirm button,
 * type 1 adds a cancel button that dismisses, and type 2 is a left-aligned update prompt with
 * relabelled buttons. No confirm listener is set here, so callers attach one through
 * setConfirmListener.
 */
package com.torbelor.seekparttimejob.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

/**
 * 简单通用自定义Dialog
 * 
 * 
 */
public class ConfirmDialog extends Dialog {

	private TextView contentText;
	private TextView titleText;
	private Button confirmButton;
	private Button cancelButton;
	private View dividerView;
	private String title;
	private String content;
	public int flag = 0;
	private int type;
	private Context context;

	/**
	 * 提示的Dialog的构造方法
	 * */
	public ConfirmDialog(Context context, String title, String content,
						 int type) {
		// setContentView must come before initViews, because findViewById finds the views only
		// after the layout is set.
		super(context, R.style.FilletDialog);
		this.context = context;
		this.content = content;
		this.title = title;
		this.type = type;
		setContentView(R.layout.dialog_fillet_two_btns);
		initViews();
		applyType();
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		confirmButton = (Button) this.findViewById(R.id.dialog_confirm);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		contentText = (TextView) this.findViewById(R.id.dialog_content);
		titleText = (TextView) this.findViewById(R.id.dialog_title);
		dividerView = this.findViewById(R.id.view);
	}

	/**
	 * 根据type的不同来设置样式
	 * 0：只有确定按钮。1：确定和取消按钮。2：版本更新布局。3：只有"确定"按钮。
	 * */
	private void applyType() {
		// A type outside 0 to 3 matches no case, so the title, content and buttons stay as the
		// layout defines them.
		switch (type) {
			case 0:
				contentText.setText(content);
				titleText.setText(title);
				titleText.setGravity(Gravity.CENTER_HORIZONTAL);
				contentText.setGravity(Gravity.CENTER);
				cancelButton.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			case 1:
				contentText.setText(content);
				titleText.setText(title);
				titleText.setGravity(Gravity.CENTER_HORIZONTAL);
				contentText.setGravity(Gravity.CENTER);
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setOnClickListener(new ConfirmDismissListener(this));
				break;
			case 2:
			// Types 2 and 3 share the title step and then branch, and the inner checks pick
			// exactly one setup method.
			case 3:
				titleText.setText(title);
				if (type == 2) {
					setupUpdatePrompt();
				} else if (type == 3) {
					setupSureOnly();
				}
				break;
		}
	}

	private void setupSureOnly() {
		contentText.setText(content);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		contentText.setGravity(Gravity.CENTER);
		// 将按钮文字设置为"确定"
		confirmButton.setText(R.string.sure);
		cancelButton.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
	}

	private void setupUpdatePrompt() {
		// "版本更新"类型的文本提示对话框
		// 左对齐
		contentText.setText(content);
		contentText.setGravity(Gravity.LEFT);
		titleText.setGravity(Gravity.LEFT);
		// 更改确定和取消按钮文字
		confirmButton.setText(context.getString(R.string.check_update_yes));
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(context.getString(R.string.mifeng_cancel));
		// This replaces any cancel listener set earlier, and it only dismisses the dialog.
		cancelButton.setOnClickListener(new UpdateCancelListener(this));
	}

	/**
	 * The int overload takes a string resource id and the String overload takes literal text;
	 * either one called after construction overrides the label that applyType chose.
	 */
	public void setConfirmText(int str) {
		confirmButton.setText(str);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	public void setConfirmText(String string) {
		confirmButton.setText(string);
	}

	public void setCancelText(int cancelText) {
		cancelButton.setText(cancelText);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public void setCancelText(String string) {
		cancelButton.setText(string);
	}

}
