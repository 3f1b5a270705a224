/*
 * Progress dialog in the CustomProgressDialog style, whose layout holds one message text view that
 * setMessage changes after construction.
 */
package com.torbelor.seekparttimejob.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

/**
 * 自定义加载Dialog
 * 
 * 
 */
public class LoadingDialog extends Dialog {
	private TextView messageText;

	public LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		// The layout is set before initViews so that the lookup finds the message view.
		setContentView(R.layout.dialog_custom_progress);
		initViews();
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		messageText = (TextView) this
				.findViewById(R.id.dialog_cp_loading_tv);
	}
	/**
	 * 为加载框设置提示信息
	 * */
	public void setMessage(String msg) {
		messageText.setText(msg);
	}

}
