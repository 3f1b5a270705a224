/*
 * Vertical layout whose own background is a frame animation. The animation is started and stopped
 * by visibility changes or stopped by an explicit call. Unlike the loading layout, initView does
 * not start it, so it first runs when setVisibility(VISIBLE) is called on a view that was not
 * already visible.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torbelor.seekparttimejob.R;

public class GuideV200AnimationLayout extends LinearLayout {

	private AnimationDrawable animation;

    public GuideV200AnimationLayout(Context context) {
        super(context);
       
        initView();
    }

    public GuideV200AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    
        initView();
    }

    public GuideV200AnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
   
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        this.setBackgroundResource(R.drawable.anim_guide_v200_mainpage);
        // The cast requires anim_guide_v200_mainpage to be an animation-list. getBackground
        // returns that drawable, which is kept for later start and stop calls.
        animation = (AnimationDrawable) this.getBackground();
    }
    
    /**
     * This stops the animation without changing visibility. A later setVisibility(VISIBLE) on a
     * view that is still visible therefore does not restart it, because of the guard in
     * setVisibility.
     */
    public void stopAnimation() {
    	if (animation != null) {
    		animation.stop();
    	}
    }
    @Override
    public void setVisibility(int visibility) {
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
