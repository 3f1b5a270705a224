package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.torbelor.seekparttimejob.tool.LogUtils;

class LeadPageChangeListener implements ViewPager.OnPageChangeListener {

	final LeadAC activity;
	
	LeadPageChangeListener(LeadAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		LogUtils.v("YXD3", "ViewPager onPageScrollStateChanged arg0 = "+state);
		// guideShown is set only by a drag and cleared by settling, so it is still true at idle
		// only when a drag ended without the pager settling, as when pulling past the last page.
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			activity.guideShown = true;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			// Reaching idle on the last page after such a drag opens GuideAC.
			if (activity.viewPager.getCurrentItem() == activity.viewPager
					.getAdapter().getCount() - 1 && activity.guideShown) {
				LogUtils.v("YXD3", "ViewPager onPageScrollStateChanged 触发");
				activity.startActivity(new Intent(activity,
						GuideAC.class));
				activity.finish();
			}
			// Reset after every idle so the next gesture starts fresh.
			activity.guideShown = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			activity.guideShown = false;
			break;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}

}
