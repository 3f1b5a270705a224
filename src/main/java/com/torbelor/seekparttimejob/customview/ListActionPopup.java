/*
 * Builds a bottom-anchored sheet of a thin divider, a list of the given strings and a cancel
 * button, shown full screen over a translucent dark backdrop. Row taps go straight to the caller's
 * listener, so the caller decides whether a chosen action also closes the popup.
 */
package com.torbelor.seekparttimejob.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torbelor.seekparttimejob.R;

/**
 * 列表操作弹窗: ActionSheetPopup with a list of actions instead of two buttons. A release above
 * the list, or the cancel button, dismisses it.
 */
public class ListActionPopup extends PopupWindow {

	/**
	 * The root layout is kept as a field so that the touch listener attached at the end of the
	 * constructor watches the same view that is shown.
	 */
	View contentView;

	public ListActionPopup(Activity activity, String[] items, AdapterView.OnItemClickListener listener) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity packs the rows at the foot of the full-screen popup, which leaves an
		// empty area above them for touches that dismiss it.
		layout.setGravity(Gravity.BOTTOM);
		View divider = new View(activity);
		divider.setId(R.id.cplw_list_top_divider);
		divider.setBackgroundColor(0xFFDDDDDD);
		layout.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		ListView list = new ListView(activity);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(listener);
		layout.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Button cancel = new Button(activity);
		cancel.setText(R.string.mifeng_cancel);
		cancel.setOnClickListener(new DismissClickListener(this));
		layout.addView(cancel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView = layout;
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key input while shown, so the back key can close it.
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new OutsideTouchDismissListener(this));
	}
}
