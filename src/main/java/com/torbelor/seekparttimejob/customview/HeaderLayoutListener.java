package com.torbelor.seekparttimejob.customview;

import android.view.ViewTreeObserver;

/**
 * 获取抽屉头部内容的高度: once the header is laid out, its content height becomes the drawer's
 * full height and the fade's total height.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PullDownDrawerListView listView;

	HeaderLayoutListener(PullDownDrawerListView listView) {
		this.listView = listView;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		listView.headerView.setTotalHeight(listView.headerHeight);
		listView.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
