/*
 * Drawer header whose visible part is an inflated container that starts at zero height and is
 * resized by setVisibleHeight. Bottom gravity keeps the content at the lower edge as it grows.
 * When fading is on, the text views' alpha follows the ratio of visible height to totalHeight. The
 * owning list reads the laid-out height back through getVisiableHeight and attaches click
 * listeners to five of the text views.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

public class PullDownDrawerListViewHeader extends LinearLayout {

	private LinearLayout container;
	private int totalHeight;
	private TextView allJobsCountsTv;
	private TextView nearestToMeTv;
	private TextView mostHotTv;
	private TextView mostSalaryTv;
	private TextView onWeekendsTv;
	private TextView sloganOneTv;
	private TextView sloganTwoTv;

	public PullDownDrawerListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullDownDrawerListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 设置透明度
	 * @param height
	 */
	private void setHeaderAlpha(int height) {
		// Clamping caps alpha at 1; with totalHeight 400, a height of 100 gives 0.25 and a height
		// of 500 gives 1.0.
		if (height > this.totalHeight) {
			height = this.totalHeight;
		}
		float alpha = (float)height/(float)this.totalHeight;
		this.allJobsCountsTv.setAlpha(alpha);
		this.mostHotTv.setAlpha(alpha);
		this.mostSalaryTv.setAlpha(alpha);
		this.nearestToMeTv.setAlpha(alpha);
		this.onWeekendsTv.setAlpha(alpha);
		this.sloganOneTv.setAlpha(alpha);
		this.sloganTwoTv.setAlpha(alpha);
	}
	private void initView(Context context) {
		// A starting height of zero keeps the drawer collapsed until the first setVisibleHeight
		// call.
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);

		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_down_drawer_list_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);
		// findViewById searches this view's own tree, so these ids must exist in the inflated
		// pull_down_drawer_list_header layout.
		allJobsCountsTv = (TextView) findViewById(R.id.dh_all_jobs_counts_tv);
		nearestToMeTv = (TextView) findViewById(R.id.dh_jobs_nearest_to_me_tv);
		mostHotTv = (TextView) findViewById(R.id.dh_jobs_most_hot_tv);
		mostSalaryTv = (TextView) findViewById(R.id.dh_jobs_most_salary_tv);
		onWeekendsTv = (TextView) findViewById(R.id.dh_jobs_on_weekends_tv);
		sloganOneTv = (TextView) findViewById(R.id.dh_jobs_slogan_1_tv);
		sloganTwoTv = (TextView) findViewById(R.id.dh_jobs_slogan_2_tv);
	}

	/**
	 * 设置高度
	 * 
	 * @param height
	 * @param enableFade
	 *            是否启用透明渐变特效
	 */
	public void setVisibleHeight(int height, boolean enableFade) {
		// Negative heights coming from upward drags are clamped to 0 before they reach the layout
		// params.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
		if(enableFade){
			setHeaderAlpha(height);
		}
	}

	public int getVisiableHeight() {
		// This returns the height from the last layout pass, so it can lag behind a
		// setVisibleHeight call until layout runs again.
		return container.getHeight();
	}

	public void setCountOfParttimejob(int count) {
		// The fixed 20sp size is applied again every time a count is set.
		allJobsCountsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		allJobsCountsTv.setText(count + "");
	}

	/**
	 * Each setter maps a position to one text view: left-up is nearest-to-me, centre is the job
	 * count, right-up is most-salary, left is most-hot and right is weekends.
	 */
	public void setDrawHeaderLeftUpViewOnClickListener(OnClickListener l) {
		nearestToMeTv.setOnClickListener(l);
	}

	public void setDrawHeaderCenterViewOnClickListener(OnClickListener l) {
		allJobsCountsTv.setOnClickListener(l);
	}

	public void setDrawHeaderRightUpViewOnClickListener(OnClickListener l) {
		mostSalaryTv.setOnClickListener(l);
	}

	public void setDrawHeaderLeftViewOnClickListener(OnClickListener l) {
		mostHotTv.setOnClickListener(l);
	}

	public void setDrawHeaderRightViewOnClickListener(OnClickListener l) {
		onWeekendsTv.setOnClickListener(l);
	}

	/**
	 * This must be set before fading is used, because it is the denominator of the alpha ratio.
	 */
	public void setTotalHeight(int totalHeight) {
		this.totalHeight = totalHeight;
	}
	

}
