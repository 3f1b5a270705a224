package com.torbelor.seekparttimejob.login.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager的adapter
 */
public class LeadPagerAdapter extends PagerAdapter {

	private List<View> views;

	public LeadPagerAdapter(List<View> list) {
		this.views = list;
	}

	/**
	 * Removes the view from the pager but keeps it in the list for when the page comes back.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Page views are created up front, and the pager only adds and removes them.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Works because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returns null, so the adapter saves no state.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
