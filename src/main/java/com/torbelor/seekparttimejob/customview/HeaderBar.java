/*
 * Wraps an already inflated header layout: the constructor looks up its title, left icon and text,
 * and right icon and text views once and configures them. The static factories are the only way to
 * build one. Each side element is shown with its resource when its flag is true and otherwise made
 * INVISIBLE, so it still keeps its space in the layout. Setters let callers change the title, the
 * right text and icon, and attach click listeners after creation.
 */
package com.torbelor.seekparttimejob.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

/**
 * 头部工具栏
 * 
 * 
 */
public class HeaderBar {

	private View rootView;// 布局栏
	private TextView titleText;// 标题
	private ImageView leftIcon;// 左侧图标按钮
	private TextView leftText;//左侧文字按钮
	private ImageView rightIcon;// 右侧图标按钮
	private TextView rightText;// 右侧文字按钮

	/**
	 * Delegates to the full constructor with the left text hidden and a zero resource that is
	 * never read.
	 */
	private HeaderBar(View headerBar, Object title, boolean isShowLeftIcon,
			int leftIconRes, boolean isShowRightIcon, int rightIconRes,
			boolean isShowRightText, int rightTextRes) {
		this(headerBar, title, isShowLeftIcon, leftIconRes, false, 0,
				isShowRightIcon, rightIconRes, isShowRightText,
				rightTextRes);
	}

	private HeaderBar(View headerBar, Object title, boolean isShowLeftIcon,
			int leftIconRes, boolean isShowLeftText, int leftTextRes,
			boolean isShowRightIcon, int rightIconRes,
			boolean isShowRightText, int rightTextRes) {
		this.rootView = headerBar;
		this.titleText = (TextView) headerBar
				.findViewById(R.id.common_head_title_tv);
		this.leftIcon = (ImageView) headerBar
				.findViewById(R.id.common_head_left_iv);
		this.leftText = (TextView) headerBar
				.findViewById(R.id.common_head_left_tv);
		this.rightIcon = (ImageView) headerBar
				.findViewById(R.id.common_head_right_iv);
		this.rightText = (TextView) headerBar
				.findViewById(R.id.common_head_right_tv);
		// title is boxed: an Integer is taken as a string resource id, a String as literal text,
		// and any other value, null included, leaves the layout's title untouched.
		if (title instanceof Integer) {
			this.titleText.setText(((Integer) title));
		} else if (title instanceof String) {
			this.titleText.setText((String) title);
		}
		if (isShowLeftIcon) {
			this.leftIcon.setVisibility(View.VISIBLE);
			this.leftIcon.setImageResource(leftIconRes);
		} else {
			this.leftIcon.setVisibility(View.INVISIBLE);
		}
		if (isShowLeftText) {
			this.leftText.setVisibility(View.VISIBLE);
			// leftTextRes goes to setText(int), so it must be a valid string resource id whenever
			// the flag is true; the same holds for rightTextRes below.
			this.leftText.setText(leftTextRes);
		} else {
			this.leftText.setVisibility(View.INVISIBLE);
		}
		if (isShowRightIcon) {
			this.rightIcon.setVisibility(View.VISIBLE);
			this.rightIcon.setImageResource(rightIconRes);
		} else {
			this.rightIcon.setVisibility(View.INVISIBLE);
		}
		if (isShowRightText) {
			this.rightText.setVisibility(View.VISIBLE);
			this.rightText.setText(rightTextRes);
		} else {
			this.rightText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows only the title and the left icon; the left text and both right-side elements are
	 * hidden.
	 */
	public static HeaderBar createIconTitle(View headerBar, int titleRes,
			boolean isShowLeftIcon, int leftIconRes) {
		return createFullIntTitle(headerBar, titleRes, isShowLeftIcon,
				leftIconRes, false, 0, false, 0, false, 0);
	}

	/**
	 * Autoboxing sends titleRes into the Integer branch, so it is read as a string resource id;
	 * the left text is always hidden here.
	 */
	public static HeaderBar createIntTitle(View headerBar, int titleRes,
			boolean isShowLeftIcon, int leftIconRes, boolean isShowRightIcon,
			int rightIconRes, boolean isShowRightText, int rightTextRes) {
		return new HeaderBar(headerBar, titleRes, isShowLeftIcon,
				leftIconRes, isShowRightIcon, rightIconRes, isShowRightText,
				rightTextRes);
	}

	public static HeaderBar createFullIntTitle(View headerBar, int titleRes,
			boolean isShowLeftIcon, int leftIconRes, boolean isShowLeftText,
			int leftTextRes, boolean isShowRightIcon, int rightIconRes,
			boolean isShowRightText, int rightTextRes) {
		return new HeaderBar(headerBar, titleRes, isShowLeftIcon,
				leftIconRes, isShowLeftText, leftTextRes, isShowRightIcon,
				rightIconRes, isShowRightText, rightTextRes);
	}

	/**
	 * Same as createIntTitle, but the title is literal text; a null titleStr matches neither
	 * branch and leaves the title as the layout has it.
	 */
	public static HeaderBar createStringTitle(View headerBar, String titleStr,
			boolean isShowLeftIcon, int leftIconRes, boolean isShowRightIcon,
			int rightIconRes, boolean isShowRightText, int rightTextRes) {
		return new HeaderBar(headerBar, titleStr, isShowLeftIcon,
				leftIconRes, isShowRightIcon, rightIconRes, isShowRightText,
				rightTextRes);
	}

	/**
	 * Reads the text view's current content, which works even while the view is invisible.
	 */
	public String getRightText() {
		return this.rightText.getText().toString();
	}

	public void setRightText(int content) {
		this.rightText.setText(content);
	}

	public void setLeftIconListener(View.OnClickListener listener) {
		this.leftIcon.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		this.titleText.setText(title);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE, and changes only the icon, not the right text.
	 */
	public void setRightIconVisibility(int visibility) {
		this.rightIcon.setVisibility(visibility);
	}

	/**
	 * 为左侧文字绑定点击监听
	 * 
	 * @param listener
	 */
	public void setLeftTextListener(View.OnClickListener listener) {
		this.leftText.setOnClickListener(listener);
	}

	public void setRightIconResource(int resId) {
		rightIcon.setImageResource(resId);
	}

	public void setRightIconListener(View.OnClickListener listener) {
		this.rightIcon.setOnClickListener(listener);
	}

	public void setRightTextListener(View.OnClickListener listener) {
		this.rightText.setOnClickListener(listener);
	}

}
