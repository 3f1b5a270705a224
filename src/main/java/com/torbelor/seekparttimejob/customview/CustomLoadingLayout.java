/*
 * Centered loading indicator: a vertical layout with 20dp padding and a resource background color,
 * holding one ImageView whose frame animation starts as soon as it is built. Overriding
 * setVisibility keeps the animation running only while the layout is visible.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.DeviceUtils;

public class CustomLoadingLayout extends LinearLayout {

	private Context context;

	private AnimationDrawable animationDrawable;

	public CustomLoadingLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CustomLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CustomLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		int padding = DeviceUtils.dip2px(context, 20);
		this.setPadding(padding, padding, padding, padding);
		this.setBackgroundColor(context.getResources().getColor(
				R.color.transparent_50_percent_black));

		ImageView imageView = new ImageView(context);

		imageView.setBackgroundResource(R.drawable.anim_custom_progress);

		// The background resource must be an animation list, or this cast throws
		// ClassCastException.
		this.animationDrawable = (AnimationDrawable) imageView.getBackground();

		addView(imageView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		animationDrawable.start();

	}

	@Override
	public void setVisibility(int visibility) {

		// 可见性改变时启动或停止动画
		if (animationDrawable != null && getVisibility() != visibility) {

			if (visibility == View.VISIBLE) {
				animationDrawable.start();
			} else if (visibility == View.GONE || visibility == View.INVISIBLE) {
				animationDrawable.stop();
			}
		}

		super.setVisibility(visibility);
	}

}
