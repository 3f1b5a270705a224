/*
 * Builds a full-width popup from an inflated layout that holds two function buttons and a cancel
 * button. The constructor inflates the content, looks up the buttons, labels them from the items
 * array and sets the window parameters, then attaches the dismiss behaviour. Callers attach their
 * own click handlers to the two function buttons afterwards through the setters. Tapping cancel,
 * or releasing a touch above the top divider, dismisses the popup.
 */
package com.torbelor.seekparttimejob.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.torbelor.seekparttimejob.R;

/**
 * 功能操作弹窗
 * 
 * 
 */
public class ActionSheetPopup extends PopupWindow {
	View contentView;
	private String[] items;
	private Button funcOneButton;
	private Button funcTwoButton;
	private Button cancelButton;

	public ActionSheetPopup(Activity activity, String[] items) {
		super(activity);
		// items must hold at least two strings, because configureWindow reads indexes 0 and 1 and
		// a shorter array throws ArrayIndexOutOfBoundsException.
		this.items = items;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.common_pop_window, null);
		// 初始化控件
		initViews();
		// 设置参数
		configureWindow();
		// 绑定事件监听
		bindListeners();
	}

	/**
	 * 根据Id初始化页面控件
	 */
	protected void initViews() {
		funcOneButton = (Button) contentView.findViewById(R.id.cpw_btn_func_one);
		funcTwoButton = (Button) contentView.findViewById(R.id.cpw_btn_func_two);
		cancelButton = (Button) contentView.findViewById(R.id.cpw_cancel_btn);
	}

	/**
	 * 为功能按钮1绑定事件监听
	 */
	public void setFuncOneListener(View.OnClickListener listener) {
		funcOneButton.setOnClickListener(listener);
	}

	/**
	 * 配置Popup
	 */
	protected void configureWindow() {
		// This runs after initViews, so the buttons are already looked up here and are not null.
		funcOneButton.setText(items[0]);
		funcTwoButton.setText(items[1]);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so that the popup receives key events such as Back while it is shown.
		setFocusable(true);
		// 设置动画效果
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	/**
	 * 为功能按钮2绑定事件监听
	 */
	public void setFuncTwoListener(View.OnClickListener listener) {
		funcTwoButton.setOnClickListener(listener);
	}

	/**
	 * 绑定事件监听
	 */
	protected void bindListeners() {
		// The content-wide touch listener covers taps on the area above the buttons, while the
		// cancel listener covers the cancel button itself.
		contentView.setOnTouchListener(new PopupTouchListener(this));
		cancelButton.setOnClickListener(new PopupCancelListener(this));
	}
}
