/*
 * Vertical, horizontally centred container that plays a looping frame animation in a child
 * ImageView and ties the animation to the view's own visibility. Each constructor stores the
 * context and builds the child. setVisibility starts or stops the drawable only when the
 * visibility really changes, then passes the value on to the base class.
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

public class CopyOfCustomLoadingLayout extends LinearLayout {

    private Context context;
	private AnimationDrawable animation;

    public CopyOfCustomLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CopyOfCustomLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView img = new ImageView(context);
        img.setBackgroundResource(R.drawable.anim_loading_datas_progress);
        // The cast requires anim_loading_datas_progress to be an animation-list drawable. It is
        // kept in a field so setVisibility can start and stop it later.
        animation = (AnimationDrawable) img.getBackground();
        this.addView(img, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        animation.start(); // 使用ImageView显示动画
    }
    @Override
    public void setVisibility(int visibility) {
    	// Comparing with the current visibility skips repeated calls, so calling VISIBLE on an
    	// already visible view does not restart the animation.
    	if (animation != null && this.getVisibility() != visibility) {
    		if (visibility == View.VISIBLE) {
    			animation.start();
    		} else if (visibility == View.GONE || visibility == View.INVISIBLE) {
    			animation.stop();
    		}
    	}
    	super.setVisibility(visibility);
    }
}
