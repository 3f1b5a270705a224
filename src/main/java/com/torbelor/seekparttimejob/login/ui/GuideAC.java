/*
 * Splash-style screen that sizes a text image to the screen width and runs a two-second eased
 * animation, handing per-frame updates and animation lifecycle events to two listener classes that
 * receive this activity.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbelor.seekparttimejob.BaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.ScreenUtils;

public class GuideAC extends BaseAC {

	private ImageView textImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		// 开始执行动画
		startTextAnimation();
	}

	/**
	 * 执行文字动画
	 */
	private void startTextAnimation() {

		textImage = (ImageView) findViewById(R.id.ac_guide_text_iv);

		int screenWidth = ScreenUtils.getScreenWidth(this);
		// Width is a fixed fraction of the screen and height a fixed fraction of that width; on a
		// 1080-pixel-wide screen this gives 752 by 118 pixels.
		int textWidth = (int) (screenWidth * 0.696875F);
		int textHeight = (int) (0.15695067F * textWidth);

		// The cast requires the image to sit directly in a RelativeLayout in ac_guide; any other
		// parent throws ClassCastException.
		RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) textImage.getLayoutParams();
		ivParams.width = textWidth;
		ivParams.height = textHeight;
		textImage.setLayoutParams(ivParams);

		// Animates a fraction from 0 to 1, which the update listener receives on each frame.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.setDuration(2000);
		valueAnimator.addUpdateListener(new GuideAnimationUpdateListener(this));
		valueAnimator.addListener(new GuideAnimationListener(this));
		valueAnimator.start();
	}
}
