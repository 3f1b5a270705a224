/*
 * Frame-animation indicator with no padding or background: one ImageView in a vertical,
 * horizontally centered layout. The animation runs from construction and is started or stopped as
 * the layout's visibility changes.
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

public class CustomProgressLoadingLayout extends LinearLayout {

	private Context context;

	private AnimationDrawable animationDrawable;

	public CustomProgressLoadingLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CustomProgressLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CustomProgressLoadingLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView imageView = new ImageView(context);

		imageView.setBackgroundResource(R.drawable.anim_custom_progress);

		// The cast requires the background resource to be an animation list; anything else throws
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
